package com.obvovik.gesturelauncher;

import android.view.MotionEvent;

final class GestureMotionUtils {

    /**
     * Utility method for calculating the distance between two points.
     */
    public static double distance(MotionEvent downEvent, MotionEvent upEvent) {
        // Uses raw screen coordinates, so the result does not depend on the view's position.
        return GeometryUtils.distance(
            downEvent.getRawX(), downEvent.getRawY(), upEvent.getRawX(), upEvent.getRawY());
    }
    
    /**
    * Determine if down and up events have exceeded the long press time out.
    */
   public static boolean isLongPress(MotionEvent eventDown, MotionEvent eventUp, int longPressTimeout) {
       // Counts as long press once elapsed time reaches the timeout; e.g. down at 100 ms, up at
       // 600 ms with timeout 500 gives true.
       return (eventUp.getEventTime() - eventDown.getEventTime()) >= longPressTimeout;
   }
    
   /**
    * @return true if the down and up event qualified as a tap.
    */
   public static boolean isTap(MotionEvent eventDown, MotionEvent eventUp, int longPressTimeout, int motionSlop) {
       return isTapWithin(eventDown, eventUp, longPressTimeout, motionSlop);
   }

   /**
    * Check whether the events stayed within the long press timeout and the motion slop.
    */
   private static boolean isTapWithin(MotionEvent downEvent, MotionEvent upEvent, int longPressTimeout, int motionSlop) {
       // A tap must end before the timeout and move less than motionSlop; a distance equal to the
       // slop is not a tap.
       return !isLongPress(downEvent, upEvent, longPressTimeout) &&
           !(GestureMotionUtils.distance(downEvent, upEvent) >= motionSlop);
   }
}
