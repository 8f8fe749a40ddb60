/*
 * Runs one of many small jobs, picked by the type code, as a single Runnable that can be posted to
 * a handler, executor or UI thread. The target and arg fields are cast to the types that code
 * expects, so a mismatch throws ClassCastException when run, not at construction. Codes 0 to 12
 * each have their own case, and every other value finishes the job service held in target.
 */
package app.camera;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.pm.ShortcutManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import logging.AppLog;

/**
 * Обёртка для выполнения задач.
 */
public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public TaskRunner(Object target, int type, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                // Применяем параметры разметки к представлению
                PreviewPresentation handler = (PreviewPresentation) target;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arg;
                try {
                    // A failure from setLayoutParams is logged and swallowed instead of escaping
                    // run.
                    handler.cpuVideoRenderer.setLayoutParams(params);
                } catch (Exception e) {
                    AppLog.logException(e);
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                // Показываем рамку фокуса
                CameraController controller = (CameraController) target;
                Rect rect = (Rect) arg;
                // The rectangle is set before the view is made visible, so the view is shown
                // already holding the new rectangle.
                controller.focusRectView.setRect(rect);
                controller.focusRectView.setVisibility(View.VISIBLE);
                break;
            }
            case 2:
                ShortcutHelper.applyDynamicShortcuts((ShortcutManager) target, (ArrayList) arg);
                break;
            case 3:
                ((CameraController) target).presetContainer.addView((View) arg);
                break;
            case 4:
                ((CaptureCallbackImpl) target).controller.infoText.setText((String) arg);
                break;
            case 5: {
                ControlClickListener3 listener = (ControlClickListener3) target;
                View view = (View) arg;
                CameraController controller = listener.owner;
                // prepareViewUpdate runs on whatever thread runs this task, and the view change
                // itself is then posted to the UI thread as DispatchRunnable type 1.
                controller.prepareViewUpdate();
                controller.activity.runOnUiThread(new DispatchRunnable(1, view));
                break;
            }
            case 6: {
                k3.q_2 provider = (k3.q_2) target;
                j4.b_2 value = (j4.b_2) arg;
                // The check runs before the lock and throws when b no longer equals the constant
                // d, so a second call fails; under the lock a is cleared and b takes the value,
                // and the saved a is then called outside the lock.
                if (provider.b != k3.q_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                j4.a handler;
                synchronized (provider) {
                    handler = provider.a;
                    provider.a = null;
                    provider.b = value;
                }
                handler.d(value);
                break;
            }
            case 7: {
                k3.o_2 set = (k3.o_2) target;
                j4.b_2 provider = (j4.b_2) arg;
                synchronized (set) {
                    // Under the set's lock, arg itself is queued in a while b is null; otherwise
                    // get is called on it at once and its result is added to b.
                    if (set.b == null) {
                        set.a.add(provider);
                    } else {
                        set.b.add(provider.get());
                    }
                }
                break;
            }
            case 8: {
                // Выполняем задачу с приоритетом и политикой потока
                l3.a factory = (l3.a) target;
                Runnable task = (Runnable) arg;
                // Priority and StrictMode policy apply to the calling thread, so they are set
                // here, inside the worker thread, before task runs; a null policy leaves the
                // thread's current policy in place.
                android.os.Process.setThreadPriority(factory.c);
                StrictMode.ThreadPolicy policy = factory.d;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                break;
            }
            case 9: {
                // Передаём результат задачи или ошибку
                Callable callable = (Callable) target;
                o.g future = (l3.i_2) ((k.z0_2) arg).l;
                try {
                    // The value returned by call goes to k; an Exception thrown by call goes to l
                    // instead.
                    future.k(callable.call());
                } catch (Exception e) {
                    future.l(e);
                }
                break;
            }
            case 10:
                ((q3.n_2) target).c((String) arg, Boolean.FALSE);
                break;
            case 11: {
                x3.c queue = (x3.c) target;
                CountDownLatch countDownLatch = (CountDownLatch) arg;
                try {
                    d0.b_2 transport = queue.h;
                    p1.c priority = p1.c.HIGHEST;
                    s1.j_2 transportContext = ((s1.j_2) transport.m).b(priority);
                    s1.r_2.a().d.c(transportContext, 1);
                } catch (Exception e) {
                    // Ошибка игнорируется
                }
                // The latch is counted down after the try, even when the work failed, so a thread
                // waiting on it is released either way.
                countDownLatch.countDown();
                break;
            }
            case 12:
                ((k.t0_2) target).b((Typeface) arg);
                break;
            default: {
                // Завершаем задание планировщика
                JobService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) arg;
                // false is the wantsReschedule argument, so the scheduler does not run this job
                // again.
                service.jobFinished(params, false);
                break;
            }
        }
    }
}
