/*
 * Sets screen brightness in two ways at once. It writes manual mode and the given level into the
 * system settings through BrightnessUtil. It then adds a 10x10 window whose layout params carry
 * the same level as a 0-1 screenBrightness fraction, and removes that window again. initWindow
 * prepares the window manager, params and inflated view once in the constructor, and every
 * setBrightness call reuses them.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanlera.android.util.BrightnessUtil;

public class BrightnessOverlay {
  
    private Context context;
      
    private WindowManager.LayoutParams layoutParams;  
    private WindowManager windowManager;  
      
    private ImageView overlayView;  
      
    public BrightnessOverlay(Context context) {  
        this.context = context;  
        initWindow(context);  
    }  
      
    private void initWindow(Context context) {  
        layoutParams = new WindowManager.LayoutParams();  
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
        // TYPE_PHONE places the window above apps; NOT_FOCUSABLE and NOT_TOUCHABLE send input to
        // the windows beneath it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;  
        layoutParams.format = PixelFormat.RGBA_8888;  
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;  
          
        // 此值定义了覆盖层大小  
        layoutParams.x = 0;// 0,0默认是期望在显示屏幕的左上角  
        layoutParams.y = 0;        
        layoutParams.width = 10;  
        layoutParams.height = 10;  
          
        LayoutInflater inflater = LayoutInflater.from(context);  
        overlayView = (ImageView) inflater.inflate(R.layout.window_layout, null);  
    }  
      
    /** 
     * 设置亮度，0-255，取值越小，屏幕越暗 
     * @param brightness 
     */  
    public void setBrightness(int brightness) {  
        // Manual mode is set first, as the stored system brightness applies only in that mode.
        BrightnessUtil.setBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL); // 仅手动模式才有效  
        BrightnessUtil.setBrightness(context, brightness);  
        // Scales the 0-255 level to the 0.0-1.0 range this window parameter uses, e.g. 128 /
        // 255.0f ≈ 0.502; the float divisor keeps the fraction.
        layoutParams.screenBrightness = brightness / 255.0f;
        // The view is removed right after it is added, so no window stays attached and the same
        // view can be added again on the next call.
        windowManager.addView(overlayView, layoutParams);  
        windowManager.removeView(overlayView);  
    }  
}
