/*
 * Stand-in for the modified Nebula Chips (Nebula is not served here): an owner-drawn chip with a
 * text, an image, a check mark and a close cross. It paints through overridable steps
 * (drawBackground, drawRectangleBorder, the check mark, the image, drawText, drawClose), follows
 * the mouse for its hover colours, toggles a PUSH or CHECK chip on click and sends SWT.Selection,
 * and tells its close listeners when the cross is clicked.
 */
package org.eclipse.nebula.widgets.chips;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

public class Chips extends Canvas {

	private static final int CLOSE_SIZE = 14;
	private static final int CHECK_WIDTH = 16;

	protected boolean cursorInside;
	protected boolean isPush;
	protected boolean isCheck;
	protected boolean isClose;
	protected boolean selection;
	protected String text = "";
	protected Image image;
	protected Color hoverForeground;
	protected Color pushedStateForeground;
	protected Color closeButtonForeground;
	protected Color closeButtonBackground;
	protected Color closeButtonHoverForeground;
	protected Color closeButtonHoverBackground;
	/** Centre of the close cross, set when it is drawn. */
	protected Point closeCenter;
	private Color chipsBackground;
	private Color hoverBackground;
	private Color pushedStateBackground;
	private Color borderColor;
	private Color hoverBorderColor;
	private final List<CloseListener> closeListeners = new ArrayList<>();

	public Chips(Composite parent, int style) {
		super(parent, SWT.DOUBLE_BUFFERED);
		isPush = (style & SWT.PUSH) != 0;
		isCheck = (style & SWT.CHECK) != 0;
		isClose = (style & SWT.CLOSE) != 0;
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.MouseEnter, e -> {
			cursorInside = true;
			redraw();
		});
		addListener(SWT.MouseExit, e -> {
			cursorInside = false;
			redraw();
		});
		addListener(SWT.MouseUp, this::clicked);
	}

	private void paint(GC gc) {
		gc.setAntialias(SWT.ON);
		int x = drawBackground(gc);
		Color border = cursorInside && hoverBorderColor != null ? hoverBorderColor : borderColor;
		gc.setForeground(border != null ? border : getForeground());
		drawRectangleBorder(gc, getClientArea());
		int height = getClientArea().height;
		if (isCheck && selection) {
			gc.setForeground(getTextColor());
			gc.setLineWidth(2);
			gc.drawPolyline(new int[] { x, height / 2, x + 4, height / 2 + 4, x + 11, height / 2 - 4 });
			gc.setLineWidth(1);
			x += CHECK_WIDTH;
		}
		if (image != null) {
			gc.drawImage(image, x, (height - image.getBounds().height) / 2);
			x += image.getBounds().width + 2;
		}
		x = drawText(gc, x);
		if (isClose) {
			drawClose(gc, x);
		}
	}

	/** Fills the background in the colour of the chip's state. @return the x where the content starts */
	protected int drawBackground(GC gc) {
		Rectangle rect = getClientArea();
		Color background = cursorInside ? hoverBackground : (isPush || isCheck) && selection ? pushedStateBackground : chipsBackground;
		gc.setBackground(background != null ? background : getBackground());
		fillRectangleBackground(gc, rect);
		return rect.height / 2 + 2;
	}

	protected void fillRectangleBackground(GC gc, Rectangle rect) {
		gc.fillRoundRectangle(0, 0, rect.width, rect.height, rect.height, rect.height);
	}

	protected void drawRectangleBorder(GC gc, Rectangle rect) {
		gc.drawRoundRectangle(0, 0, rect.width - 1, rect.height - 1, rect.height, rect.height);
	}

	private Color getTextColor() {
		Color color = cursorInside ? hoverForeground : (isPush || isCheck) && selection ? pushedStateForeground : null;
		return color != null ? color : getForeground();
	}

	/** Draws the text at x. @return the x after it */
	protected int drawText(GC gc, int x) {
		Point size = gc.textExtent(text);
		gc.setFont(getFont());
		gc.setForeground(getTextColor());
		gc.drawText(text, x, (getClientArea().height - size.y) / 2, true);
		return x + size.x + 2;
	}

	/** Draws the close cross right of x and remembers its centre. */
	protected void drawClose(GC gc, int x) {
		Color foreground = cursorInside ? closeButtonHoverForeground : closeButtonForeground;
		Color background = cursorInside ? closeButtonHoverBackground : closeButtonBackground;
		int height = getClientArea().height;
		closeCenter = new Point(x + 4 + CLOSE_SIZE / 2, height / 2);
		if (background != null) {
			gc.setBackground(background);
			gc.fillOval(closeCenter.x - CLOSE_SIZE / 2, closeCenter.y - CLOSE_SIZE / 2, CLOSE_SIZE, CLOSE_SIZE);
		}
		gc.setForeground(foreground != null ? foreground : getForeground());
		gc.setLineWidth(2);
		gc.drawLine(closeCenter.x - 3, closeCenter.y - 3, closeCenter.x + 3, closeCenter.y + 3);
		gc.drawLine(closeCenter.x + 3, closeCenter.y - 3, closeCenter.x - 3, closeCenter.y + 3);
		gc.setLineWidth(1);
	}

	private void clicked(Event e) {
		if (e.button != 1 || !getEnabled()) {
			return;
		}
		if (isClose && closeCenter != null && Math.abs(e.x - closeCenter.x) <= CLOSE_SIZE / 2
				&& Math.abs(e.y - closeCenter.y) <= CLOSE_SIZE / 2) {
			Event close = new Event();
			close.widget = this;
			new ArrayList<>(closeListeners).forEach(listener -> listener.onClose(close));
			return;
		}
		if (isPush || isCheck) {
			setSelection(!selection);
		}
		notifyListeners(SWT.Selection, new Event());
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		checkWidget();
		GC gc = new GC(this);
		Point textSize = gc.textExtent(text);
		gc.dispose();
		int height = Math.max(20, textSize.y + 6);
		int width = height + textSize.x + (image == null ? 0 : image.getBounds().width + 2)
				+ (isCheck && selection ? CHECK_WIDTH : 0) + (isClose ? CLOSE_SIZE + 8 : 0);
		return new Point(wHint == SWT.DEFAULT ? width : wHint, hHint == SWT.DEFAULT ? height : hHint);
	}

	public void addSelectionListener(SelectionListener listener) {
		addListener(SWT.Selection, new TypedListener(listener));
	}

	public void addCloseListener(CloseListener listener) {
		closeListeners.add(listener);
	}

	/**
	 * This getter and the setters below skip checkWidget in this stub, so a disposed chip or a
	 * call from another thread raises no SWTException, unlike Nebula's Chips.
	 */
	public boolean getSelection() {
		return selection;
	}

	public void setSelection(boolean selection) {
		this.selection = selection;
		redraw();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		redraw();
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		redraw();
	}

	public void setChipsBackground(Color color) {
		this.chipsBackground = color;
		redraw();
	}

	public void setHoverBackground(Color color) {
		this.hoverBackground = color;
	}

	public void setHoverForeground(Color color) {
		this.hoverForeground = color;
	}

	public void setPushedStateBackground(Color color) {
		this.pushedStateBackground = color;
	}

	public void setPushedStateForeground(Color color) {
		this.pushedStateForeground = color;
	}

	public void setBorderColor(Color color) {
		this.borderColor = color;
		redraw();
	}

	public void setHoverBorderColor(Color color) {
		this.hoverBorderColor = color;
	}

	public void setCloseButtonForeground(Color color) {
		this.closeButtonForeground = color;
	}

	public void setCloseButtonBackground(Color color) {
		this.closeButtonBackground = color;
	}

	public void setCloseButtonHoverForeground(Color color) {
		this.closeButtonHoverForeground = color;
	}

	public void setCloseButtonHoverBackground(Color color) {
		this.closeButtonHoverBackground = color;
	}
}
