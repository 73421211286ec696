/*
 * Length-limited text field that accepts only ASCII digits and, when Enter is pressed, passes the
 * current text to doTextEnterPress for subclasses to handle.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;

public class HNumLimitText extends HText {

	public HNumLimitText(Composite parent, String message, int numberLimit, int textStyle) {
		super(parent, textStyle);
		setMessage(message);
		setTextLimit(numberLimit);
		addVerifyListener( new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				char c = e.character;
				switch (c) {
					// Delete, carriage return and backspace pass before the digit test, so editing
					// and Enter keep working in the field.
					case SWT.DEL:
					case SWT.CR:
					case SWT.BS:
						e.doit = true;
						return;
				}
				// Only ASCII digits pass; pasted or set text arrives with character 0 and passes only if all digits.
				if ((c >= 48 && c <= 57) || (c == 0 && e.text.matches("[0-9]*"))){
					e.doit = true;
				}else {
					e.doit = false;
				}
			}
		});
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				char c = e.character;
				// Enter reaches this handler because the verify listener lets CR through.
				if (c == SWT.CR) {
					doTextEnterPress(getText());
				}
			}
		});
	}

	/**
	 * 回车事件，供子类继承
	 * @param text
	 *
	 */
	protected void doTextEnterPress(String text) {
	}
}
