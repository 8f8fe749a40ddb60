/*
 * Serves as a click listener in one of two modes fixed by its constructor. Mode 0 builds and shows
 * a confirmation dialog, and its delete button hands the stored context, Uri and layout to a
 * FileDeleteClickListener. Mode 1 searches the bound view's context and its base contexts for a
 * public method that takes a View. It remembers that method together with the context that owns
 * it, then invokes the method on each click. Both modes share the same fields, but the fields mean
 * different things in each mode.
 */
package app.camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import alert.AlertParams;
import dialog.AlertBuilder;
import lv.brivirio.mcpro24fps.demo.R;

/**
 * Mode 0 asks before deleting a file; mode 1 resolves an android:onClick handler by name.
 */
public final class ClickDispatcher3 implements View.OnClickListener {
	/**
	 * Mode 0: the context passed to the delete listener. Mode 1: empty until the lookup succeeds,
	 * then the context that declares the handler and receives the invoke call.
	 */
	public Context context;
	/**
	 * Uri of the file to delete in mode 0; in mode 1, the View whose context chain is searched.
	 */
	public final Object target;
	/**
	 * Mode 0 keeps the CameraController here. Mode 1 starts with null and caches the resolved Method
	 * after the first click, so later clicks skip the reflection lookup.
	 */
	public Object method;
	/**
	 * Layout handed to the delete listener in mode 0; the handler method name in mode 1.
	 */
	public final Object argument;
	public final int mode;

	public ClickDispatcher3(CameraController activity, Context context, Uri uri, LinearLayout linearLayout) {
		this.mode = 0;
		this.method = activity;
		this.context = context;
		this.target = uri;
		this.argument = linearLayout;
	}

	/**
	 * Leaves method and context null, so the first click performs the lookup.
	 */
	public ClickDispatcher3(View view, String methodName) {
		this.mode = 1;
		this.target = view;
		this.argument = methodName;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0:
				AlertBuilder builder = new AlertBuilder(((CameraController) this.method).activity);
				builder.setTitle(R.string.m_file_delete_question_title);
				builder.setMessage(R.string.m_file_delete_question_message);
				Context context = this.context;
				Uri uri = (Uri) this.target;
				LinearLayout linearLayout = (LinearLayout) this.argument;
				// The positive button deletes through FileDeleteClickListener mode 2; the negative
				// button and dismissing the dialog go to separate listeners, each built with this
				// dispatcher.
				builder.setPositiveButton(R.string.m_delete, new FileDeleteClickListener(this, context, uri, linearLayout, 2));
				builder.setNegativeButton(R.string.m_no, new ClickDispatcher2(this, 0));
				androidx.fragment.app.j_2 cancelListener = new androidx.fragment.app.j_2(1, this);
				AlertParams alertParams = (AlertParams) builder.params;
				alertParams.onCancelListener = cancelListener;
				alertParams.iconId = android.R.drawable.ic_dialog_alert;
				builder.show();
				return;
			default:
				View targetView = (View) this.target;
				lookup:
				{
					// The lookup runs only while no method is cached; after a success the labelled
					// block is left and the cached method and context are used directly.
					if (this.method == null) {
						// walk up the context chain looking for a public handler method
						Context candidate = targetView.getContext();
						String methodName = (String) this.argument;
						while (candidate != null) {
							try {
								// Restricted contexts are skipped, and getMethod finds only public
								// methods, including inherited ones, so a private handler is never
								// matched.
								if (!candidate.isRestricted()) {
									Method method = candidate.getClass().getMethod(methodName, View.class);
									if (method != null) {
										this.method = method;
										this.context = candidate;
										break lookup;
									}
								}
							} catch (NoSuchMethodException unused) {
								// try the base context next
							}
							// The walk stops at the first context that is not a ContextWrapper;
							// for example, an activity's base context is checked after the
							// activity itself.
							candidate = candidate instanceof ContextWrapper ? ((ContextWrapper) candidate).getBaseContext() : null;
						}
						// Reaching here means no context in the chain had the method; the error
						// names the view class and, unless the id is View.NO_ID (-1), its resource
						// entry name.
						int id = targetView.getId();
						String idSuffix = id == -1 ? "" : " with id '" + targetView.getContext().getResources().getResourceEntryName(id) + "'";
						throw new IllegalStateException("Could not find method " + methodName + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + targetView.getClass() + idSuffix);
					}
				}
				// The clicked view is passed, not the bound one; both IllegalAccessException and
				// exceptions thrown inside the handler come back as IllegalStateException.
				try {
					((Method) this.method).invoke(this.context, view);
					return;
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException("Could not execute method for android:onClick", e);
				}
		}
	}
}
