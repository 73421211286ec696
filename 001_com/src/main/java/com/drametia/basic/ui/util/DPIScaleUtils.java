/*
 * Holds process-wide screen metrics and a DPI scale factor, all worked out once in a static
 * initialiser, and scales 96-dpi design sizes by that factor. On Windows the factor is the
 * display's vertical DPI over 96. On Linux it is read from gsettings output, with a
 * schema-specific key when one is found. Callers such as CommonDialog read NEED_SCALE to decide
 * whether to rescale and use scaleShellSize to keep shells within the screen. The static fields
 * are public and mutable, and they keep their defaults when no current Display exists at class
 * load.
 */
package com.drametia.basic.ui.util;

import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * 高DPI屏幕适应方案
 * 
 * 只需对界面设计时直接设定的元素尺寸（以96dpi为标准）进行缩放
 */
public class DPIScaleUtils {
	//默认DPI
	public final static int	DEF_DPI	  = 96;
	//当前DPI
	public static int	CUR_DPI	  = DEF_DPI;
	//是否高分屏
	public static boolean	NEED_SCALE = false;
	//缩放比例
	public static float	SCALE = 1.0f;
	//屏幕高度值
	public static int SCREEN_HEIGHT = 768;
	//屏幕宽度值
	public static int SCREEN_WIDTH = 1024;
	static{
		//初始化DPI
		Display curDisp = Display.getCurrent();
		// Display.getCurrent is null off the UI thread, so loading the class there keeps 96 dpi
		// and the 1024x768 defaults.
		if(curDisp!=null)
		{
			CUR_DPI = curDisp.getDPI().y;
			// A non-positive DPI reading falls back to 96 so that the Windows ratio below stays
			// positive.
			if(CUR_DPI<=0) CUR_DPI = DEF_DPI;
			SCREEN_HEIGHT = curDisp.getClientArea().height;
			SCREEN_WIDTH = curDisp.getClientArea().width;
		}
		//获取当前OS类型
		String osName = System.getProperty("os.name").toUpperCase();
		// On any OS that is neither Linux nor Windows, SCALE stays 1.0 and NEED_SCALE stays false.
		if(osName.contains("LINUX"))
		{
			//获取系统缩放比例
			SCALE = getScaleFromCMD();
			//浮点数比较，缩放比例与1.0相差超过0.000001即需要缩放
			NEED_SCALE = !(Math.abs(SCALE-1.0f) < 0.000001);
		}
		else if(osName.contains("WINDOWS"))
		{
			// Example: 144 dpi gives NEED_SCALE true and SCALE 144/96 = 1.5.
			NEED_SCALE = CUR_DPI!=DEF_DPI;
			SCALE = CUR_DPI*1.0f/DEF_DPI;
		}
	}
	
	/**
	 * 获取linux系统缩放大小
	 */
	private static float getScaleFromCMD(){
		//默认为1.0
		float result = 1.0f;
		//新建进程，使用命令
		try {
			// The schema list is read only to choose which settings key to query; the GNOME
			// text-scaling key is kept when neither listed schema appears.
			Process exec = Runtime.getRuntime().exec("gsettings list-schemas");
			//需要支持的命令
	        String cmd = "gsettings get org.gnome.desktop.interface text-scaling-factor";
			//输入流、输出流
			InputStreamReader isr = new InputStreamReader(exec.getInputStream());
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			while((line  = br.readLine())!=null){
				if(StringUtil.isStringEmptyOrNull(line)) continue;
				if(line.contains("com.deepin.xsettings")){
					cmd = "gsettings get com.deepin.xsettings scale-factor";
					break;
				}else if(line.contains("org.ukui.SettingsDaemon.plugins.xsettings")){
					cmd = "gsettings get org.ukui.SettingsDaemon.plugins.xsettings scaling-factor";
					break;
				}
			}
			br.close();
			
			//执行命令
			exec = Runtime.getRuntime().exec(cmd);
			//输入流、输出流
			isr = new InputStreamReader(exec.getInputStream());
			br = new BufferedReader(isr);
			line = null;
			while((line  = br.readLine())!=null)
			{
				if(StringUtil.isStringEmptyOrNull(line)) continue;
				line = line.trim();
				// The first non-empty line that parses as a number is taken as the factor; lines
				// that do not parse are skipped.
				if(NumberUtil.isDouble(line))
				{
					result = Float.valueOf(line);
					break;
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
       // Factors outside 1 to 10, including a failed command that left 1.0, end up as 1. Example:
       // 0.8 becomes 1, while 2.0 is kept.
       if(result < 1 || result > 10) result = 1;
       return result;
	}
	
	/**
	 * 图形元素适配高分辨率缩放
	 * @param oldSize 原来的尺寸，均以96dpi为标准
	 * @return 按系统缩放倍率缩放 的尺寸，四舍五入取整
	 */
	public static int scaleSize(int oldSize){
		// The multiply applies whatever NEED_SCALE says. Example: 7 at SCALE 1.25 is 8.75, which
		// rounds to 9.
		return Math.round(oldSize * SCALE);
	}
	
	/**
	 * 根据是否需要屏幕适配缩放决定尺寸
	 * @param oldSize
	 * @return 需要缩放时返回按系统缩放倍率缩放的尺寸，否则返回原尺寸
	 */
	public static int decideSize(int oldSize){
		// Unlike scaleSize, the input is returned untouched when NEED_SCALE is false, even if
		// SCALE differs from 1.
		return NEED_SCALE?Math.round(oldSize * SCALE):oldSize;
	}
	
	/**
	 * shell区域大小适应缩放，即Point尺寸放入该函数，重新计算并返回缩放的Point对象，
	 * 需要保证不超过屏幕大小
	 * @param oldSize 原来的尺寸
	 * @return （按系统缩放倍率缩放 的尺寸）
	 */
	public static Point scaleShellSize(Point oldSize){
		// Example: 800x600 at SCALE 1.5 becomes 1200x900, then is capped to the stored screen
		// width and height, such as 1024x768.
		Point size = new Point(scaleSize(oldSize.x), scaleSize(oldSize.y));
		//保证不超过屏幕大小
		size.x = Math.min(size.x, DPIScaleUtils.SCREEN_WIDTH);
		size.y = Math.min(size.y, DPIScaleUtils.SCREEN_HEIGHT);
		return size;
	}
	
	/**
	 * shell区域大小适应缩放，重新计算并返回缩放的Point对象，
	 * 需要保证不超过屏幕大小
	 * @param oldX 
	 * @param oldY
	 * @return （按系统缩放倍率缩放 的尺寸Point）
	 */
	public static Point scaleShellSize(int oldX,int oldY){
		// This does the same as the Point overload but with separate coordinates, and it always
		// returns a new Point.
		Point size = new Point(scaleSize(oldX), scaleSize(oldY));
		//保证不超过屏幕大小
		size.x = Math.min(size.x, DPIScaleUtils.SCREEN_WIDTH);
		size.y = Math.min(size.y, DPIScaleUtils.SCREEN_HEIGHT);
		return size;
	}
}
