/*
 * Turns gestures on the horizontal preset wheels into updates of the preset values kept as static
 * fields on CameraController. A gesture arrives as a touch-down, then a run of scroll and value
 * callbacks, then a stop. Touch-down refreshes the touched wheel and stops the tab's scroll
 * container from intercepting the drag. Scrolls are passed on to that container. Stop commits the
 * tab's values, resyncs the wheel and lifts the intercept block. onValueChanged maps each wheel's
 * raw integer to a parameter, rebuilds and applies only the group it touched, and passes false to
 * both preset state setters.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;

import lv.brivirio.mcpro24fps.WheelViewHorizontal;
import lv.brivirio.mcpro24fps.demo.R;

/**
 * Routes horizontal wheel callbacks to the tab held in presetSlot: 1 is GPU, 2 is noise
 * reduction, 3 is image, and any other value is the main preset. The GPU and main tabs react only
 * while gpuPresetMode or presetMode is non-zero. onValueChanged dispatches on the wheel id alone,
 * so it stores values whatever tab is shown.
 */
public final class PresetWheelListener extends WheelCallback {
   /**
    * Controller whose presetSlot selects the tab and whose scroll views, labels and handler every
    * callback uses; the preset values themselves are static on CameraController.
    */
   public final CameraController activity;

   public PresetWheelListener(CameraController activity) {
      this.activity = activity;
   }

   /**
    * Runs the touched wheel's update step before it moves. Top-limit wheels have no update method
    * and instead rebuild their label through formatTopLimit from the mode and the stored limit.
    * requestDisallowInterceptTouchEvent(true) keeps the enclosing scroll view from claiming the
    * drag as its own scroll, and onStop clears it. A wheel id not listed for the tab only sets the
    * block.
    */
   @Override
   public final void onTouchDown(WheelViewHorizontal wheel) {
      CameraController activity = this.activity;
      // equals compares the boxed value, so any Integer holding 1 matches. A null presetSlot
      // would throw here.
      if(activity.presetSlot.equals(Integer.valueOf(1))) {
         if(CameraController.gpuPresetMode.intValue() != 0) {
            switch(wheel.getId()) {
            case R.id.gpu_preset_black:
               CameraController.updateGpuBlack(activity);
               break;
            case R.id.gpu_preset_blue:
               CameraController.updateGpuBlue(activity);
               break;
            case R.id.gpu_preset_brightness:
               CameraController.updateGpuBrightness(activity);
               break;
            case R.id.gpu_preset_center:
               CameraController.updateGpuCenter(activity);
               break;
            case R.id.gpu_preset_contrast:
               CameraController.updateGpuContrast(activity);
               break;
            case R.id.gpu_preset_gamma:
               CameraController.updateGpuGamma(activity);
               break;
            case R.id.gpu_preset_green:
               CameraController.updateGpuGreen(activity);
               break;
            case R.id.gpu_preset_height:
               CameraController.updateGpuHeight(activity);
               break;
            case R.id.gpu_preset_highlights:
               CameraController.updateGpuHighlights(activity);
               break;
            case R.id.gpu_preset_middles:
               CameraController.updateGpuMiddles(activity);
               break;
            case R.id.gpu_preset_red:
               CameraController.updateGpuRed(activity);
               break;
            case R.id.gpu_preset_shadows:
               CameraController.updateGpuShadows(activity);
               break;
            case R.id.gpu_preset_toplimit: {
               String topLimit = activity.formatTopLimit(CameraController.gpuPresetMode, CameraController.gpuPresetTopLimit);
               activity.gpuTopLimitText.setText(topLimit);
               break;
            }
            default:
               break;
            }
            // Set only when gpuPresetMode is non-zero; onStop releases it under the same
            // condition, so setting and release stay paired.
            activity.gpuPresetScroll.requestDisallowInterceptTouchEvent(true);
         }
      } else if(activity.presetSlot.equals(Integer.valueOf(3))) {
         switch(wheel.getId()) {
         case R.id.image_preset_blue:
            CameraController.updateImageBlue(activity);
            break;
         case R.id.image_preset_contrast:
            CameraController.updateImageContrast(activity);
            break;
         case R.id.image_preset_desature:
            CameraController.updateImageDesaturate(activity);
            break;
         case R.id.image_preset_green:
            CameraController.updateImageGreen(activity);
            break;
         case R.id.image_preset_highlights:
            CameraController.updateImageHighlights(activity);
            break;
         case R.id.image_preset_red:
            CameraController.updateImageRed(activity);
            break;
         case R.id.image_preset_saturation:
            CameraController.updateImageSaturation(activity);
            break;
         case R.id.image_preset_shadows:
            CameraController.updateImageShadows(activity);
            break;
         case R.id.image_preset_vibrance:
            CameraController.updateImageVibrance(activity);
            break;
         default:
            break;
         }
         // The image and noise reduction tabs have no mode check, so the block is always set on
         // touch-down and always cleared in onStop.
         activity.imagePresetScroll.requestDisallowInterceptTouchEvent(true);
      } else if(activity.presetSlot.equals(Integer.valueOf(2))) {
         switch(wheel.getId()) {
         case R.id.nr_preset_nr_radius:
            CameraController.updateNrRadius(activity);
            break;
         case R.id.nr_preset_nr_strength:
            CameraController.updateNrStrength(activity);
            break;
         case R.id.nr_preset_sharpen_radius:
            CameraController.updateSharpenRadius(activity);
            break;
         case R.id.nr_preset_sharpen_strength:
            CameraController.updateSharpenStrength(activity);
            break;
         default:
            break;
         }
         activity.nrPresetScroll.requestDisallowInterceptTouchEvent(true);
      } else if(CameraController.presetMode.intValue() != 0) {
         switch(wheel.getId()) {
         case R.id.dot_density:
            CameraController.updateDotDensity(activity);
            break;
         case R.id.preset_black:
            CameraController.updatePresetBlack(activity);
            break;
         case R.id.preset_blue:
            CameraController.updatePresetBlue(activity);
            break;
         case R.id.preset_brightness:
            CameraController.updatePresetBrightness(activity);
            break;
         case R.id.preset_center:
            CameraController.updatePresetCenter(activity);
            break;
         case R.id.preset_contrast:
            CameraController.updatePresetContrast(activity);
            break;
         case R.id.preset_gamma:
            CameraController.updatePresetGamma(activity);
            break;
         case R.id.preset_green:
            CameraController.updatePresetGreen(activity);
            break;
         case R.id.preset_height:
            CameraController.updatePresetHeight(activity);
            break;
         case R.id.preset_highlights:
            CameraController.updatePresetHighlights(activity);
            break;
         case R.id.preset_level:
            CameraController.updatePresetLevel(activity);
            break;
         case R.id.preset_middles:
            CameraController.updatePresetMiddles(activity);
            break;
         case R.id.preset_red:
            CameraController.updatePresetRed(activity);
            break;
         case R.id.preset_shadows:
            CameraController.updatePresetShadows(activity);
            break;
         case R.id.preset_stops:
            CameraController.updatePresetStops(activity);
            break;
         case R.id.preset_toplimit: {
            String topLimit = activity.formatTopLimit(CameraController.presetMode, CameraController.presetTopLimit);
            activity.presetTopLimitText.setText(topLimit);
            break;
         }
         case R.id.preset_width:
            CameraController.updatePresetWidth(activity);
            break;
         default:
            break;
         }
         activity.presetScroll.requestDisallowInterceptTouchEvent(true);
      }
   }

   @Override
   public final void onDoubleTap(WheelViewHorizontal wheel) {
      Handler handler = this.activity.handler;
      if(handler != null) {
         // Nothing is scheduled when the controller has no handler. Otherwise PresetUpdater runs 200
         // ms after the double tap.
         handler.postDelayed(new PresetUpdater(this, wheel, 0), 200L);
      }

   }

   /**
    * Passes the wheel's drag distance to the tab's scroll view as a vertical offset rounded to
    * whole pixels. A delta of 2.6 scrolls by 3, while 0.4 or -0.4 scroll by 0. A wheel id from
    * another tab matches no case and leaves the view still.
    */
   @Override
   public final void onScrolled(WheelViewHorizontal wheel, float delta) {
      CameraController activity = this.activity;
      if(activity.presetSlot.equals(Integer.valueOf(1))) {
         if(CameraController.gpuPresetMode.intValue() != 0) {
            switch(wheel.getId()) {
            case R.id.gpu_preset_black:
            case R.id.gpu_preset_blue:
            case R.id.gpu_preset_brightness:
            case R.id.gpu_preset_center:
            case R.id.gpu_preset_contrast:
            case R.id.gpu_preset_gamma:
            case R.id.gpu_preset_green:
            case R.id.gpu_preset_height:
            case R.id.gpu_preset_highlights:
            case R.id.gpu_preset_middles:
            case R.id.gpu_preset_red:
            case R.id.gpu_preset_shadows:
            case R.id.gpu_preset_toplimit:
               activity.gpuPresetScroll.scrollBy(0, Math.round(delta));
            default:
            }
         }
      } else if(activity.presetSlot.equals(Integer.valueOf(3))) {
         switch(wheel.getId()) {
         case R.id.image_preset_blue:
         case R.id.image_preset_contrast:
         case R.id.image_preset_desature:
         case R.id.image_preset_green:
         case R.id.image_preset_highlights:
         case R.id.image_preset_red:
         case R.id.image_preset_saturation:
         case R.id.image_preset_shadows:
         case R.id.image_preset_vibrance:
            activity.imagePresetScroll.scrollBy(0, Math.round(delta));
         default:
         }
      } else if(activity.presetSlot.equals(Integer.valueOf(2))) {
         switch(wheel.getId()) {
         case R.id.nr_preset_nr_radius:
         case R.id.nr_preset_nr_strength:
         case R.id.nr_preset_sharpen_radius:
         case R.id.nr_preset_sharpen_strength:
            activity.nrPresetScroll.scrollBy(0, Math.round(delta));
         default:
         }
      } else if(CameraController.presetMode.intValue() != 0) {
         switch(wheel.getId()) {
         case R.id.dot_density:
         case R.id.preset_black:
         case R.id.preset_blue:
         case R.id.preset_brightness:
         case R.id.preset_center:
         case R.id.preset_contrast:
         case R.id.preset_gamma:
         case R.id.preset_green:
         case R.id.preset_height:
         case R.id.preset_highlights:
         case R.id.preset_level:
         case R.id.preset_middles:
         case R.id.preset_red:
         case R.id.preset_shadows:
         case R.id.preset_stops:
         case R.id.preset_toplimit:
         case R.id.preset_width:
            activity.presetScroll.scrollBy(0, Math.round(delta));
         default:
         }
      }

   }

   /**
    * Ends a gesture for the tab in presetSlot. The commit call runs even when gpuPresetMode or
    * presetMode is 0. The wheel resync, view refresh and release of the intercept block run only
    * when the mode is non-zero, matching onTouchDown. onWheelStopped runs last for every tab and
    * mode.
    */
   @Override
   public final void onStop(WheelViewHorizontal wheel) {
      CameraController activity = this.activity;
      if(activity.presetSlot.equals(Integer.valueOf(1))) {
         activity.commitGpuPreset();
         if(CameraController.gpuPresetMode.intValue() != 0) {
            CameraController.syncGpuPresetWheel(activity, wheel.getId());
            activity.refreshGpuPresetViews();
            activity.gpuPresetScroll.requestDisallowInterceptTouchEvent(false);
         }
      } else if(activity.presetSlot.equals(Integer.valueOf(3))) {
         activity.commitImagePreset();
         CameraController.syncImagePresetWheel(activity, wheel.getId());
         activity.imagePresetScroll.requestDisallowInterceptTouchEvent(false);
      } else if(activity.presetSlot.equals(Integer.valueOf(2))) {
         activity.commitNrPreset();
         CameraController.syncNrPresetWheel(activity, wheel.getId());
         activity.nrPresetScroll.requestDisallowInterceptTouchEvent(false);
      } else {
         activity.commitPreset();
         if(CameraController.presetMode.intValue() != 0) {
            CameraController.syncPresetWheel(activity, wheel.getId());
            activity.refreshPresetViews();
            activity.presetScroll.requestDisallowInterceptTouchEvent(false);
         }
      }

      activity.onWheelStopped();
   }

   /**
    * Stores the new value by wheel id alone, then reacts once for the group the wheel belongs to.
    * Each case converts the raw integer to the stored parameter, calls the same update step
    * onTouchDown uses and sets one group flag; an unknown id sets none. Each id belongs to a
    * single group, so at most one flag is true and at most one follow-up branch runs.
    */
   @Override
   public final void onValueChanged(WheelViewHorizontal wheel, int value, boolean fromUser) {
      int id = wheel.getId();
      CameraController activity = this.activity;
      boolean nrChanged = false;
      boolean imageChanged = false;
      boolean gpuChanged = false;
      boolean presetChanged = false;
      switch(id) {
      case R.id.dot_density:
         CameraController.newDotDensity = value;
         CameraController.updateDotDensity(activity);
         presetChanged = true;
         break;
      case R.id.gpu_preset_black:
         // Linear map where value 0 gives -0.15686275, value 500 gives about 0, and each further
         // 3187.5 adds 1.0.
         CameraController.gpuPresetBlack = value / 3187.5F - 0.15686275F;
         CameraController.updateGpuBlack(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_blue:
         // Shared divide-by-1000 scale for the colour, brightness and centre wheels, so 1000 gives
         // 1.0 and 250 gives 0.25.
         CameraController.gpuPresetBlue = value / 1000.0F;
         CameraController.updateGpuBlue(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_brightness:
         CameraController.gpuPresetBrightness = value / 1000.0F;
         CameraController.updateGpuBrightness(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_center:
         CameraController.gpuPresetCenter = value / 1000.0F;
         CameraController.updateGpuCenter(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_contrast:
         // Piecewise scale that meets at 1.0 for value 600. From 0 (giving 0.25) up to 600 it
         // climbs by 1/800 per step. Above that it climbs by 1/200 per step, so 800 gives 2.0 and
         // the upper part of the wheel is four times coarser.
         if(value > 600) {
            CameraController.gpuPresetContrast = (value - 600.0F) / 200.0F + 1.0F;
         } else {
            CameraController.gpuPresetContrast = value / 800.0F + 0.25F;
         }

         CameraController.updateGpuContrast(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_gamma:
         // Value 0 gives gamma 0.5 and value 125 gives 1.0.
         CameraController.gpuPresetGamma = value / 250.0F + 0.5F;
         CameraController.updateGpuGamma(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_green:
         CameraController.gpuPresetGreen = value / 1000.0F;
         CameraController.updateGpuGreen(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_height:
         // Value 0 gives 0.86 and value 196 gives 1.0.
         CameraController.gpuPresetHeight = value / 1400.0F + 0.86F;
         CameraController.updateGpuHeight(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_highlights:
         // Centred scale where 0 gives -1.0, 500 gives 0 and 1000 gives 1.0; middles and shadows
         // use the same formula.
         CameraController.gpuPresetHighlights = (value - 500.0F) / 500.0F;
         CameraController.updateGpuHighlights(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_middles:
         CameraController.gpuPresetMiddles = (value - 500.0F) / 500.0F;
         CameraController.updateGpuMiddles(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_red:
         CameraController.gpuPresetRed = value / 1000.0F;
         CameraController.updateGpuRed(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_shadows:
         CameraController.gpuPresetShadows = (value - 500.0F) / 500.0F;
         CameraController.updateGpuShadows(activity);
         gpuChanged = true;
         break;
      case R.id.gpu_preset_toplimit: {
         // Stored raw; unlike the main-preset top limit, the label is rebuilt on every change.
         CameraController.gpuPresetTopLimit = value;
         String topLimit = activity.formatTopLimit(CameraController.gpuPresetMode, CameraController.gpuPresetTopLimit);
         activity.gpuTopLimitText.setText(topLimit);
         gpuChanged = true;
         break;
      }
      case R.id.image_preset_blue:
         // Every image parameter uses value/1000, so 1000 is 1.0 and 0 is 0.
         CameraController.imagePresetBlue = value / 1000.0F;
         CameraController.updateImageBlue(activity);
         imageChanged = true;
         break;
      case R.id.image_preset_contrast:
         CameraController.imagePresetContrast = value / 1000.0F;
         CameraController.updateImageContrast(activity);
         imageChanged = true;
         break;
      case R.id.image_preset_desature:
         CameraController.imagePresetDesaturate = value / 1000.0F;
         CameraController.updateImageDesaturate(activity);
         imageChanged = true;
         break;
      case R.id.image_preset_green:
         CameraController.imagePresetGreen = value / 1000.0F;
         CameraController.updateImageGreen(activity);
         imageChanged = true;
         break;
      case R.id.image_preset_highlights:
         CameraController.imagePresetHighlights = value / 1000.0F;
         CameraController.updateImageHighlights(activity);
         imageChanged = true;
         break;
      case R.id.image_preset_red:
         CameraController.imagePresetRed = value / 1000.0F;
         CameraController.updateImageRed(activity);
         imageChanged = true;
         break;
      case R.id.image_preset_saturation:
         CameraController.imagePresetSaturation = value / 1000.0F;
         CameraController.updateImageSaturation(activity);
         imageChanged = true;
         break;
      case R.id.image_preset_shadows:
         CameraController.imagePresetShadows = value / 1000.0F;
         CameraController.updateImageShadows(activity);
         imageChanged = true;
         break;
      case R.id.image_preset_vibrance:
         CameraController.imagePresetVibrance = value / 1000.0F;
         CameraController.updateImageVibrance(activity);
         imageChanged = true;
         break;
      case R.id.nr_preset_nr_radius:
         // Rounded to a whole number held in a float, so 1499 gives 1.0 and 1500 gives 2.0; the
         // radius moves in steps of 1000 wheel units.
         CameraController.nrRadius = (float)Math.round(value / 1000.0F);
         CameraController.updateNrRadius(activity);
         nrChanged = true;
         break;
      case R.id.nr_preset_nr_strength:
         // Kept to two decimals, so 1234 becomes round(123.4) = 123, then 1.23.
         CameraController.nrStrength = Math.round(value / 10.0F) / 100.0F;
         CameraController.updateNrStrength(activity);
         nrChanged = true;
         break;
      case R.id.nr_preset_sharpen_radius:
         CameraController.sharpenRadius = (float)Math.round(value / 1000.0F);
         CameraController.updateSharpenRadius(activity);
         nrChanged = true;
         break;
      case R.id.nr_preset_sharpen_strength:
         CameraController.sharpenStrength = Math.round(value / 10.0F) / 100.0F;
         CameraController.updateSharpenStrength(activity);
         nrChanged = true;
         break;
      case R.id.preset_black:
         // Finer than the GPU black scale, so value 500 gives 0.05.
         CameraController.presetBlack = value / 10000.0F;
         CameraController.updatePresetBlack(activity);
         presetChanged = true;
         break;
      case R.id.preset_blue:
         CameraController.presetBlue = value / 1000.0F;
         CameraController.updatePresetBlue(activity);
         presetChanged = true;
         break;
      case R.id.preset_brightness:
         CameraController.presetBrightness = value / 1000.0F;
         CameraController.updatePresetBrightness(activity);
         presetChanged = true;
         break;
      case R.id.preset_center:
         CameraController.presetCenter = value / 1000.0F;
         CameraController.updatePresetCenter(activity);
         presetChanged = true;
         break;
      case R.id.preset_contrast:
         if(value > 600) {
            CameraController.presetContrast = (value - 600.0F) / 200.0F + 1.0F;
         } else {
            CameraController.presetContrast = value / 800.0F + 0.25F;
         }

         CameraController.updatePresetContrast(activity);
         presetChanged = true;
         break;
      case R.id.preset_gamma:
         CameraController.presetGamma = value / 250.0F + 0.5F;
         CameraController.updatePresetGamma(activity);
         presetChanged = true;
         break;
      case R.id.preset_green:
         CameraController.presetGreen = value / 1000.0F;
         CameraController.updatePresetGreen(activity);
         presetChanged = true;
         break;
      case R.id.preset_height:
         // Value 0 gives 0.5 and 500 gives 1.0, a different scale from gpu_preset_height.
         CameraController.presetHeight = value / 1000.0F + 0.5F;
         CameraController.updatePresetHeight(activity);
         presetChanged = true;
         break;
      case R.id.preset_highlights:
         CameraController.presetHighlights = (value - 500.0F) / 500.0F;
         CameraController.updatePresetHighlights(activity);
         presetChanged = true;
         break;
      case R.id.preset_level:
         // Level, stops, width and dot density are stored as the raw wheel integer.
         CameraController.presetLevel = value;
         CameraController.updatePresetLevel(activity);
         presetChanged = true;
         break;
      case R.id.preset_middles:
         CameraController.presetMiddles = (value - 500.0F) / 500.0F;
         CameraController.updatePresetMiddles(activity);
         presetChanged = true;
         break;
      case R.id.preset_red:
         CameraController.presetRed = value / 1000.0F;
         CameraController.updatePresetRed(activity);
         presetChanged = true;
         break;
      case R.id.preset_shadows:
         CameraController.presetShadows = (value - 500.0F) / 500.0F;
         CameraController.updatePresetShadows(activity);
         presetChanged = true;
         break;
      case R.id.preset_stops:
         CameraController.presetStops = value;
         CameraController.updatePresetStops(activity);
         presetChanged = true;
         break;
      case R.id.preset_toplimit: {
         // Step of the old limit, read before presetTopLimit is overwritten; reading it afterwards
         // would compare the new value with itself.
         int previousStep = PresetMath.topLimitStep(CameraController.presetTopLimit, CameraController.presetMode);
         CameraController.presetTopLimit = value;
         // unchanged step while the user drags: nothing to refresh
         if(previousStep == PresetMath.topLimitStep(value, CameraController.presetMode.intValue()) && fromUser) {
            // Leaving here keeps presetChanged false, so no task is posted, though the two state
            // setters below still run.
            break;
         }

         String topLimit = activity.formatTopLimit(CameraController.presetMode, CameraController.presetTopLimit);
         activity.presetTopLimitText.setText(topLimit);
         presetChanged = true;
         break;
      }
      case R.id.preset_width:
         CameraController.presetWidth = value;
         CameraController.updatePresetWidth(activity);
         presetChanged = true;
         break;
      default:
         break;
      }

      // A change to any of the four noise-reduction wheels rebuilds both the noise reduction and
      // the sharpen parameter sets before applying them.
      if(nrChanged) {
         CameraController.noiseReductionParams = CameraController.buildNoiseReductionParams();
         CameraController.sharpenParams = CameraController.buildSharpenParams();
         CameraController.applyNoiseReduction();
         activity.activity.runOnUiThread(new PresetTask(activity, 24));
      } else if(imageChanged) {
         CameraController.imageAdjustParams = CameraController.buildImageAdjustParams();
         activity.applyImageAdjust();
         activity.activity.runOnUiThread(new PresetTask(activity, 20));
         activity.refreshImagePreset();
         activity.updateImagePresetState();
      } else if(presetChanged && fromUser) {
         Handler handler = activity.handler;
         if(handler != null) {
            // A failed post is passed to reportError with no extra pairs and printed, and the
            // method carries on.
            try {
               handler.post(new androidx.activity.b_2(27, this));
            } catch (Exception e) {
               activity.reportError(e, new Pair[0]);
               e.printStackTrace();
            }
         }
      } else if(gpuChanged) {
         Boolean flag = CameraController.featureFlag;
         activity.applyGpuPreset(true);
      }

      Boolean flag = CameraController.featureFlag;
      // Runs for every call, even an unknown id or an unchanged top-limit step, so any value event
      // passes false to both preset state setters.
      activity.setPresetSaved(false);
      activity.setPresetApplied(false);
   }
}
