/*
 * A JFace action that can be built from annotations and, when run, reflectively calls a list of
 * methods on a target object. Each annotated parameter is filled from the injection context, a
 * field of the target, or a field of the parent group's getParent() object. Placement data (group,
 * position, index, path), the shortcut and icon paths are kept as strings, and the shortcut is
 * folded into the displayed text and tooltip. update(data) refreshes state from the target when it
 * implements IUpdatableAction. Both run and update do nothing extra until setRunMethods has
 * supplied a tuple.
 */
package com.drametia.basic.ui.action;

import com.drametia.basic.ui.widget.annotation.HComAction;
import com.drametia.basic.ui.widget.annotation.HComActionPath;
import com.drametia.basic.ui.widget.annotation.HComParam;
import com.drametia.basic.ui.widget.inject.HInjectContext;
import com.drametia.mole.resourcemanager.define.ShareIcons;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;
import com.drametia.support.tuple.Tuple;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class HAction extends Action {

	private String group;

	private String runCls;

	/**
	 * Left is the object the methods are invoked on and right is the methods in call order. Null
	 * makes run fall back to Action.run and makes update a no-op.
	 */
	private Tuple<Object, List<Method>> runMethods;

	private String shortCutKey;

	private String icons;

	private String enableProvider;

	private Image actImage;

	private HActionGrp parentGrp;

	private String position;

	private String index;

	private String path;

	/**
	 * Only update changes this, so it stays true for actions without an IUpdatableAction target.
	 */
	private boolean visible = true;

	/**
	 * @param parentGrp the parentGrp to set
	 */
	public void setParentGrp(HActionGrp parentGrp) {
		this.parentGrp = parentGrp;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setRunMethods(Tuple<Object, List<Method>> runMethodTuple) {
		this.runMethods = runMethodTuple;
	}

	public Tuple<Object, List<Method>> getRunMethods() {
		return runMethods;
	}

	/**
	 * @return the position
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(String position) {
		// Stored lowercased, so "Top" becomes "top"; null stays null.
		position = position == null ? null : position.toLowerCase();
		this.position = position;
	}

	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		// A path spelled "null" in any letter case is stored as an empty string.
		path = StringUtil.sameStrIgnoreCase(path, "null") ? "" : path;
		this.path = path;
	}

	/**
	 * Falls back to the class's simple name when no ID is set.
	 */
	public String getId() {
		String sID = super.getId();
		if (!StringUtil.isStringEmptyOrNull(sID)) {
			return sID;
		}
		return this.getClass().getSimpleName();
	}

	public void run() {
		if (this.runMethods == null) {
			super.run();
			return;
		}
		List<Method> methods = this.runMethods.right();
		// With an empty method list, the injection context is still cleared even though nothing is
		// invoked.
		if (CollectionUtil.isEmpty(methods)) {
			HInjectContext.getContext().clear();
			return;
		}
		Object exeObj = this.runMethods.left();

		for (Method m : methods) {
			Parameter[] parameters = m.getParameters();
			if (CollectionUtil.isEmpty(parameters)) {
				ClassUtil.invokeMethod(exeObj, m, new Object[0]);
				continue;
			}
			List<Object> paramValues = buildMethodParamValue(exeObj, parameters);
			// A method is skipped silently when not all of its parameters resolved. For example,
			// three parameters with only two values found means no call.
			if (parameters.length == paramValues.size()) {
				ClassUtil.invokeMethod(exeObj, m, paramValues.toArray());
			}
		}
		// The shared injection context is cleared after the methods run, so the next run does not
		// find values left from this one.
		HInjectContext.getContext().clear();
	}

	/**
	 * Looks up each HComParam name in three places in turn: the injection context, a field of
	 * exeObj, then a field of parentGrp.getParent(). The first two sources add their value, even
	 * null, without a type check. Parameters without the annotation add nothing, so the list comes
	 * out shorter and run skips the method.
	 */
	private List<Object> buildMethodParamValue(Object exeObj, Parameter[] parameters) {
		List<Object> paramValues = new ArrayList<Object>();
		for (Parameter param : parameters) {
			HComParam annoParam = param.getAnnotation(HComParam.class);
			Class<?> pType = param.getType();
			Object fieldValue = null;
			if (annoParam != null) {
				if (HInjectContext.getContext().canProc(annoParam.name())) {
					fieldValue = HInjectContext.getContext().get(annoParam.name());
					paramValues.add(fieldValue);
					continue;
				}
				Field findField = ClassUtil.findField(exeObj.getClass(), annoParam.name());
				if (findField != null) {
					fieldValue = ClassUtil.getFieldValue(findField, exeObj);
					paramValues.add(fieldValue);
					continue;
				}
				if (this.parentGrp != null) {
					fieldValue = ClassUtil.getFieldValue(annoParam.name(), this.parentGrp.getParent());
				}
				// Only values from the parent group's object are checked, and they must be
				// non-null and assignable to the parameter type.
				if (fieldValue != null && pType.isInstance(fieldValue)) {
					paramValues.add(fieldValue);
				}
			}
		}
		return paramValues;
	}

	public HAction() {
		super();
	}

	public HAction(String text) {
		super(text);
	}

	public HAction(String text, ImageDescriptor image) {
		super(text, image);
	}

	public HAction(String text, int style) {
		super(text, style);
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getRunCls() {
		return runCls;
	}

	public void setRunCls(String runCls) {
		this.runCls = runCls;
	}

	public String getEnableProvider() {
		return enableProvider;
	}

	public void setEnableProvider(String actionEnableProvider) {
		this.enableProvider = actionEnableProvider;
	}

	public String getShortCutKey() {
		return shortCutKey;
	}

	public void setShortCutKey(String shotcutKey) {
		this.shortCutKey = shotcutKey;
	}

	public String getIcons() {
		return icons;
	}

	public void setIcons(String icons) {
		this.icons = icons;
	}

	public String getText() {
		if (!StringUtil.isStringEmptyOrNull(shortCutKey)) {
			// A shortcut starting with "&" is shown in parentheses, as "Save(&S)". Any other
			// shortcut is tab-separated, as "Save\tCtrl+S".
			if (shortCutKey.startsWith("&")) {
				return String.format("%s(%s)", super.getText(), shortCutKey);
			}
			return super.getText() + "\t" + shortCutKey;
		}
		return super.getText();
	}

	public String getToolTipText() {
		String tpTxt = super.getToolTipText();
		// Falls back to the plain text without the shortcut, then appends the shortcut, giving
		// "Save(Ctrl+S)".
		tpTxt = StringUtil.isStringEmptyOrNull(tpTxt) ? super.getText() : tpTxt;
		if (!StringUtil.isStringEmptyOrNull(shortCutKey)) {
			return tpTxt + "(" + shortCutKey + ")";
		}
		return tpTxt;
	}

	public void clear() {
		if (runMethods != null) {
			// Empties the method list itself, so any other holder of that list sees it empty too.
			// It then nulls the tuple so run uses the default behaviour.
			runMethods.right().clear();
			runMethods = null;
		}
	}

	public void setImage(Tuple<Image, ImageDescriptor> imgInfo) {
		// A null tuple leaves the current image untouched.
		if (imgInfo != null) {
			super.setImageDescriptor(imgInfo.right());
			actImage = imgInfo.left();
		}
	}

	public Image getActImage() {
		return this.actImage;
	}

	public static HAction loadFromAnnotation(Class<?> actCls, HComAction annoAct, HComActionPath annoPath) {
		if (annoAct == null) {
			return null;
		}
		String text = annoAct.text();
		String iconPath = annoAct.iconPath();
		String id = annoAct.id();
		int actStyle = annoAct.style();
		String shortCutKey = annoAct.shortcut();
		HAction act = new HAction(text, actStyle);
		act.setIcons(iconPath);
		// An empty id falls back to the action class's simple name.
		act.setId(StringUtil.isStringEmptyOrNull(id) ? actCls.getSimpleName() : id);
		act.setShortCutKey(shortCutKey);
		act.setToolTipText(annoAct.tooltip());
		Tuple<Image, ImageDescriptor> imgInfo = null;
		if (!StringUtil.isStringEmptyOrNull(iconPath)) {
			// The icon is looked up relative to the action class first, then by path alone.
			imgInfo = ShareIcons.getImageDescTuple(actCls, iconPath);
			if (imgInfo == null) {
				imgInfo = ShareIcons.getImageDescTuple(iconPath);
			}
		}
		act.setImage(imgInfo);
		// Without a path annotation, group, index, position and path stay null.
		if (annoPath == null) {
			return act;
		}
		act.setGroup(annoPath.group());
		act.setIndex(annoPath.index());
		String position = annoPath.position();
		// Trimmed and lowercased, with null turned into an empty string.
		position = position == null ? "" : position.trim().toLowerCase();
		act.setPosition(position.toLowerCase());
		act.setPath(annoPath.path());
		return act;
	}

	public void update(Object data) {
		if (runMethods == null) {
			return;
		}
		if (!(runMethods.left() instanceof IUpdatableAction)) {
			return;
		}
		IUpdatableAction actPro = (IUpdatableAction)runMethods.left();
		// Enabled, checked and visible are always overwritten. Text, tooltip and image are
		// replaced only when the target returns non-null.
		this.setEnabled(actPro.isEnabled(data));
		this.setChecked(actPro.isChecked(data));
		this.visible = actPro.isVisible(data);
		String newText = actPro.getText(data);
		if (newText != null) {
			this.setText(newText);
		}
		String tp = actPro.getToolTipText(data);
		if (tp != null) {
			this.setToolTipText(tp);
		}
		ImageDescriptor newImg = actPro.getImage(data);
		if (newImg != null) {
			this.setImageDescriptor(newImg);
		}
		// The target's own update runs last, after all of its getters have been read for this
		// data.
		actPro.update(data);
	}

}
