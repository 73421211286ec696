/*
 * Shows an image in a borderless shell whose outline is clipped to the image's visible pixels.
 * open stores the image and its ImageData, then createContents builds the shell, cuts it with a
 * Region, centres it and registers one listener. That listener closes on Escape, moves the shell
 * on left-button drag and paints the image. The order matters because createContents reads id and
 * painting reads image.
 */
package com.drametia.basic.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class ShapeWindow {
  
	private Image image;
	private Shell shell;
	private Region region;
	private ImageData id;
	
	/**
	 * 打开
	 * @param parentShell
	 * @param image
	 */
    public void open(Shell parentShell,Image image) {
      this.image = image;
      id = image.getImageData();
      createContents(parentShell);
      shell.open();
      shell.layout();
    }
      
    /*
     * 建立各种对象
     */
    private void createContents(Shell parentShell) {
      shell = new Shell(parentShell,SWT.NO_TRIM);
      
      // 设置背景透明
      region = new Region();// 创建一个新的区域
      // With per-pixel alpha, only fully opaque pixels join the region, so half-transparent edges
      // are cut off; each pixel is added as its own 1x1 rectangle, so the work grows with width
      // times height.
      if (id.alphaData != null) {
        for (int y = 0; y < id.height; y++) {// 只保留完全不透明的像素
          for (int x = 0; x < id.width; x++) {
            if (id.getAlpha(x, y) == 255)
              region.add(x, y, 1, 1);
          }
        }
      } else {// 没有alpha数据时按透明蒙板取区域
        // Without alpha data, the nonzero pixels of the transparency mask form the region.
        ImageData mask = id.getTransparencyMask();
        for (int y = 0; y < mask.height; y++) {
          for (int x = 0; x < mask.width; x++) {
            if (mask.getPixel(x, y) != 0)
              region.add(x, y, 1, 1);
          }
        }
      }
      shell.setRegion(region);
      shell.setSize(id.width, id.height);
		shell.setLocation(DialogUtil.getCenterInitialLocation(new Point(id.width, id.height)));
      // 增加事件
      
      Listener listen = new Listener() {
        int startX, startY; // 鼠标的X,Y坐标
        public void handleEvent(Event e) {
          if (e.type == SWT.KeyDown && e.character == SWT.ESC) {// 按下ESC键关闭此窗口
            shell.dispose();
          }
          if (e.type == SWT.MouseDown && e.button == 1) {// 按左键不放记住鼠标的当时位置,为了在移动时定位用
            startX = e.x;
            startY = e.y;
          }
          // While button 1 is held, the grabbed point stays under the pointer: a grab at (20,10)
          // with the pointer at display (500,400) puts the shell at (480,390).
          if (e.type == SWT.MouseMove && ((e.stateMask & SWT.BUTTON1) != 0)) {// 当左键点下不放的时候
            Point p = shell.toDisplay(e.x, e.y);// 目的在于得到相对于屏幕的点,然后根据鼠标的移动的位移,移动窗体
            p.x -= startX;
            p.y -= startY;
            shell.setLocation(p);
          }
          if (e.type == SWT.Paint) {
            e.gc.setAdvanced(true);
            e.gc.setAntialias(SWT.ON);
            e.gc.drawImage(image, id.x, id.y);
          }
        }
      };
      shell.addListener(SWT.KeyDown, listen);
      shell.addListener(SWT.MouseDown, listen);
      shell.addListener(SWT.MouseMove, listen);
      shell.addListener(SWT.Paint, listen);
    }
}
