/*
 * Runs one metering pass on a worker thread over a copy of a preview frame and feeds up to three
 * views held by weak references. The constructor copies the caller's buffer, so later writes by
 * the caller do not reach the task. run walks the frame in four-byte pixels, reading the first
 * three bytes as red, green and blue. It maps each channel through the CameraController LUT arrays
 * and fills 128-bin histograms. It also sums values for an EV average and a colour-temperature
 * estimate inside centre areas set by block sizes. Results go to views still alive; the Kelvin
 * update is handed to CameraController.executor and throttled by the view's lastUpdate.
 */
package app.camera;

import android.util.Size;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import logging.AppLog;
import lv.brivirio.mcpro24fps.EVMeterView;
import lv.brivirio.mcpro24fps.HistogramView;
import lv.brivirio.mcpro24fps.KelvinsView;

/**
 * Used for offloading various metering-related tasks to worker thread
 */
public final class HistogramTask implements Runnable {
    public final ByteBuffer pixels;

    /**
     * Histograms use 128 bins, so each 0..255 channel value lands in bin value >> 1; for example
     * 201 goes to bin 100.
     */
    public final int[] tmpCounts = new int[128];
    public final int[] redHistogram = new int[128];
    public final int[] greenHistogram = new int[128];
    public final int[] blueHistogram = new int[128];
    /**
     * Index 0 holds the summed normalised channel values and index 1 the number of channel samples
     * added, three per metered pixel; their ratio is the EV meter reading.
     */
    public final float[] evSums = new float[2];
    /**
     * Weak references let the task run without keeping views alive; a cleared reference just skips
     * that view's update.
     */
    public final WeakReference<HistogramView> histogramRef;
    public final WeakReference<EVMeterView> evMeterRef;
    public final WeakReference<KelvinsView> kelvinsRef;
    public final boolean wantHistogram;
    public final boolean wantKelvins;
    public final boolean wantEv;

    public HistogramTask(ByteBuffer p, WeakReference h, WeakReference e, WeakReference k,
                         boolean wantH, boolean wantK, boolean wantE) {
        histogramRef = (WeakReference<HistogramView>) h;
        evMeterRef = (WeakReference<EVMeterView>) e;
        kelvinsRef = (WeakReference<KelvinsView>) k;
        wantHistogram = wantH;
        wantKelvins = wantK;
        wantEv = wantE;
        // A null source leaves pixels null, which makes run return at once.
        pixels = p == null ? null : ByteBuffer.allocate(p.capacity());
        if (p != null) {
            ((Buffer) p).rewind();
            pixels.put(p);
            ((Buffer) p).rewind();
            ((Buffer) pixels).flip();
        }
    }

    @Override
    public final void run() {
        float[] localEvSums = evSums;
        boolean localWantEv = wantEv;
        boolean localWantKelvins = wantKelvins;
        boolean localWantHistogram = wantHistogram;
        ByteBuffer localPixels;
        // Nothing is computed when no output is requested or there is no pixel copy.
        if ((!localWantHistogram && !localWantKelvins && !localWantEv) || (localPixels = pixels) == null) {
            return;
        }
        try {
            ((Buffer) localPixels).rewind();
            Arrays.fill(tmpCounts, 1);
            localEvSums[0] = 0.0F;
            localEvSums[1] = 0.0F;
            Size previewSize = GlFilterRenderer.PREVIEW_SIZE;
            int width = previewSize.getWidth();
            int height = previewSize.getHeight();

            // Margins excluded from the Kelvins metering area.
            int kelvinsStep;
            int kelvinsRows;
            int kelvinsCols;
            if (localWantKelvins && (kelvinsStep = CameraController.kelvinsBlock) > 0) {
                // With block size b the margin is a 1/b share of each dimension; a 1920x1080 frame
                // with b = 4 gives 270 rows at top and bottom and 480 columns on each side.
                kelvinsRows = height / kelvinsStep;
                kelvinsCols = width / kelvinsStep;
            } else {
                // Without a positive block size the margins are set to the whole frame, but the
                // per-pixel checks test the block size again and never apply them.
                kelvinsRows = height;
                kelvinsCols = width;
            }

            // Margins excluded from the EV metering area.
            int evStep;
            int evRows;
            int evCols;
            if (localWantEv && (evStep = CameraController.evBlock) > 0) {
                evRows = height / evStep;
                evCols = width / evStep;
            } else {
                evRows = height;
                evCols = width;
            }

            // kelvinsTop and kelvinsBottom, like their EV counterparts, are flat pixel counts
            // rather than rows, so they compare directly with the running pixelIndex.
            int kelvinsRight = width - kelvinsCols;
            int kelvinsTop = kelvinsRows * width;
            int totalPixels = height * width;
            int kelvinsBottom = totalPixels - kelvinsTop;
            int evRight = width - evCols;
            int evTop = width * evRows;
            int evBottom = totalPixels - evTop;
            int pixelIndex = 0;
            long kelvinsPixelCount = 0L;
            double sumRed = 0.0;
            double sumGreen = 0.0;
            double sumBlue = 0.0;

            while (localPixels.hasRemaining()) {
                // pixelIndex is incremented before the checks, so the first pixel counts as 1 in
                // the area tests.
                pixelIndex++;
                boolean kelvinsLim;
                if (localWantKelvins && CameraController.kelvinsBlock > 0) {
                    if (pixelIndex > kelvinsTop && pixelIndex <= kelvinsBottom) {
                        // A pixel inside the row band is metered only if its column, pixelIndex
                        // modulo the width, falls in (kelvinsCols, kelvinsRight], e.g. 481..1440
                        // for the 1920-wide example.
                        int column = pixelIndex % GlFilterRenderer.PREVIEW_SIZE.getWidth();
                        kelvinsLim = !(column > kelvinsCols && column <= kelvinsRight);
                    } else {
                        kelvinsLim = true;
                    }
                } else {
                    kelvinsLim = false;
                }
                boolean evLim;
                if (localWantEv && CameraController.evBlock > 0) {
                    if (pixelIndex > evTop && pixelIndex <= evBottom) {
                        int column = pixelIndex % GlFilterRenderer.PREVIEW_SIZE.getWidth();
                        evLim = !(column > evCols && column <= evRight);
                    } else {
                        evLim = true;
                    }
                } else {
                    evLim = false;
                }
                // Masking with 0xFF turns each signed byte into 0..255 for table indexing; the
                // fourth byte of each pixel is read and dropped.
                int rIdx = localPixels.get() & 0xFF;
                int gIdx = localPixels.get() & 0xFF;
                int bIdx = localPixels.get() & 0xFF;
                localPixels.get();
                // A negative LUT entry for any channel excludes the pixel from both the EV and
                // Kelvin sums, though it still counts in the histograms.
                if (CameraController.lutRed[rIdx] < 0 || CameraController.lutGreen[gIdx] < 0 || CameraController.lutBlue[bIdx] < 0) {
                    evLim = true;
                    kelvinsLim = true;
                }
                if (localWantKelvins && !kelvinsLim) {
                    sumRed += (double) CameraController.lutRed[rIdx];
                    sumGreen += (double) CameraController.lutGreen[gIdx];
                    sumBlue += (double) CameraController.lutBlue[bIdx];
                    kelvinsPixelCount += 1L;
                }
                if (localWantEv && !evLim) {
                    float localSumLight = localEvSums[0];
                    float redLight = CameraController.lutRed[rIdx] / 255.0F;
                    float redGreenLight = CameraController.lutGreen[gIdx] / 255.0F + redLight;
                    // Each metered pixel adds its three mapped channels divided by 255, so a pixel
                    // mapping to 255, 255, 255 adds 3.0 to the sum and 3 to the count.
                    localEvSums[0] = CameraController.lutBlue[bIdx] / 255.0F + redGreenLight + localSumLight;
                    localEvSums[1] += 3.0F;
                }
                redHistogram[rIdx >> 1]++;
                greenHistogram[gIdx >> 1]++;
                blueHistogram[bIdx >> 1]++;
            }

            // Reset the buffer.
            ((Buffer) localPixels).clear();

            // Update histogram.
            if (localWantHistogram) {
                HistogramView histogramView = histogramRef.get();
                if (histogramView != null) {
                    histogramView.updateHistogram(redHistogram, greenHistogram, blueHistogram);
                }
            }

            // Update EV meter.
            if (localWantEv) {
                EVMeterView meter = evMeterRef.get();
                if (meter != null) {
                    // The average is rounded to two decimals: 0.4567 becomes 46, then 0.46. With
                    // no metered pixel 0/0 gives NaN, Math.round turns that into 0, and the meter
                    // receives 0.0.
                    meter.setData(Math.round(localEvSums[0] / localEvSums[1] * 100.0F) / 100.0F);
                }
            }

            // Update Kelvins meter.
            if (localWantKelvins) {
                KelvinsView kelvinsView = kelvinsRef.get();
                // Kelvin updates run at most once every 83 ms per view, and only when at least one
                // pixel passed the area and LUT checks.
                if (kelvinsView != null
                        && System.currentTimeMillis() - kelvinsView.lastUpdate >= 83L
                        && kelvinsPixelCount > 0L) {
                    // lastUpdate is stamped before scheduling, so the throttle restarts even when
                    // the executor is missing or shut down and nothing is scheduled.
                    kelvinsView.lastUpdate = System.currentTimeMillis();
                    ExecutorService executor = CameraController.executor;
                    if (executor != null && !executor.isShutdown()) {
                        // Only the raw channel sums and pixel count are passed on; turning them
                        // into a temperature is left to KelvinsUpdateTask.
                        CameraController.executor.execute(new KelvinsUpdateTask(
                                kelvinsView, sumRed, kelvinsPixelCount, sumGreen, sumBlue));
                    }
                }
            }

        } catch (Exception e) {
            // Any failure during the pass is logged, and the view updates not yet made for this
            // frame are skipped.
            AppLog.logException(e);
            e.printStackTrace();
        }
    }
}
