/*
 * Holds the one shared list of color tags, which load reads from a config file. Every lookup reads
 * that list, so load must run first or the lookups throw on the still-null list.
 */
package com.drametia.basic.ui.colortag;

import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.basic.ui.action.HActionGrp;
import com.drametia.support.tools.StringUtil;
import com.drametia.support.tuple.Tuple;

import java.io.File;
import java.util.List;

import org.eclipse.swt.widgets.Event;

public class ColorTagManager {

	private List<ColorTag> cTags;

	private static ColorTagManager colorTagManager = new ColorTagManager();
	
	public static ColorTagManager getColorTagMgr() {
		return colorTagManager;
	}

	private ColorTagManager() {
	}

	@SuppressWarnings("unchecked")
	public void load(File path) {
		cTags = (List<ColorTag>) ConfigAssistant.getDefault().addLoaderByClass(ColorTag.class)
				.autoAlias(ColorTag.class).readConfig(path);
	}

	public ColorTag getDefault() {
		return cTags.stream().filter(c -> c.isDefaultColor())
				.findFirst().orElse(null);
	}

	/**
	 * Matches by RGB string and skips the default tag, which only getDefault returns.
	 */
	public ColorTag find(String rgb) {
		return cTags.stream().filter(
				c -> !c.isDefaultColor() && StringUtil.sameStr(rgb, c.getRGB()))
				.findFirst().orElse(null);
	}

	public List<ColorTag> getcTags() {
		return cTags;
	}
	
	public ColorTag findByEvent(Event e) {
		// Joins the modifier mask and the key code into one value and compares it with both values
		// HActionGrp.shortKey2Int gives for each tag's shortcut. Tags whose shortcut yields null
		// are skipped, and the first match wins.
		int eValue=e.stateMask|e.keyCode;
		for (ColorTag c : cTags) {
			String shortcut = c.getShortcut();
			Tuple<Integer, Integer> keyValue=HActionGrp.shortKey2Int(shortcut);
			if(keyValue==null) {
				continue;
			}
			if(eValue==keyValue.left()||eValue==keyValue.right()) {
				return c;
			}
		}
		return null;
	}

	
}
