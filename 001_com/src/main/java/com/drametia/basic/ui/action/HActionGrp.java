/*
 * Holds a list of actions and renders the visible, top-level ones into a context menu, an SWT
 * toolbar or a bar of buttons, grouping them by group key and ordering them by index. Actions
 * whose ';'-separated path names another action's id become children, built recursively into
 * submenus, or into drop-down menus for toolbar and button items whose action has the drop-down
 * style. Each added action also has its shortcut string turned into key values, cached so that a
 * key event can run the matching action. Lookups by id or by annotated class drive the enable,
 * check and run helpers, and dispose clears every held action.
 */
package com.drametia.basic.ui.action;

import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HToolBar;
import com.drametia.basic.ui.widget.annotation.HComAction;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;
import com.drametia.support.tuple.Tuple;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ContributionManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.bindings.keys.IKeyLookup;
import org.eclipse.jface.bindings.keys.KeyLookupFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.actions.ActionGroup;

/**
 * action Group以及支持操作类
 */
public class HActionGrp extends ActionGroup {
    /**
     * Position values are compared ignoring case, and an action with position 'all' is placed in
     * both the context menu and the toolbar or button bar.
     */
    public static final String POS_ALL = "all";
    public static final String POS_POPMENU = "popmenu";
    public static final String POS_TOOLBAR = "toolbar";

    /**
     * Kept in insertion order, and id lookups return the first match, so a later action with a
     * repeated id is never found by id.
     */
    protected List<HAction> actItems = new ArrayList<>();
    private HComposite parent;
    /**
     * Maps each shortcut value built by shortKey2Int (modifier bits OR'ed with the key code) to
     * its action; an action registered later with the same value replaces the earlier entry.
     */
    private Map<Integer, HAction> keyActionMap = new HashMap<>();

    public boolean isEmpty() {
        return CollectionUtil.isEmpty(actItems);
    }

    public void setParent(HComposite parent) {
        this.parent = parent;
    }

    public HComposite getParent() {
        return parent;
    }

    public void addHAction(HAction... actions) {
        if (CollectionUtil.isEmpty(actions)) {
            return;
        }
        // Each action is linked back to this group and has its shortcut cached before it joins the
        // list.
        List<HAction> addActs = Stream.of(actions).peek((a) -> {
            a.setParentGrp(this);
            cacheShortCutKeyMap(a);
        }).collect(Collectors.toList());
        if (!CollectionUtil.isEmpty(addActs)) {
            this.actItems.addAll(addActs);
        }
    }

    /**
     * The id match ignores case, and the result is null when nothing matches.
     */
    public HAction getHAction(String id) {
        return this.actItems.stream().filter((a) -> StringUtil.sameStrIgnoreCase(id, a.getId())).findFirst().orElse((HAction) null);
    }

    public HAction getHAction(Class<?> actCls) {
        // The class must carry HComAction; an empty id falls back to the simple class name, so a
        // class SaveAct with no id is looked up as 'SaveAct'.
        HComAction annotation = actCls.getAnnotation(HComAction.class);
        if (annotation == null) {
            return null;
        }

        String id = annotation.id();
        id = StringUtil.isStringEmptyOrNull(id) ? actCls.getSimpleName() : id;
        return getHAction(id);
    }

    /**
     * Returns false without running anything when the class has no annotation or no action in this
     * group matches.
     */
    public boolean runAction(Class<?> execCls) {
        HAction act = getHAction(execCls);
        if (act == null) {
            return false;
        }
        act.run();
        return true;
    }

    public boolean runAction(Event e) {
        // The event's modifier mask OR'ed with its key code must equal one of the values cached
        // for a shortcut; both letter cases are cached, so Ctrl with 's' or with 'S' finds the
        // same action.
        Integer keyValue = (e.stateMask | e.keyCode);
        if (keyActionMap.containsKey(keyValue)) {
            keyActionMap.get(keyValue).run();
            return true;
        }
        return false;
    }

    public void fillContextMenu(IMenuManager menuMgr) {
        // Cleared first so that a manager refilled each time the menu opens does not pile up old
        // entries.
        menuMgr.removeAll();
        Map<String, List<HAction>> menuActionMap = splitActionByGroup(POS_POPMENU);
        if (CollectionUtil.isMapEmpty(menuActionMap)) {
            return;
        }
        // Group keys are strings sorted in natural order, so '10' comes before '9'; within a
        // group, actions are ordered by index.
        menuActionMap.entrySet().stream().sorted(Comparator.comparing(Map.Entry::getKey)).map(Map.Entry::getValue).forEach((grpActs) -> {
            if (CollectionUtil.isEmpty(grpActs)) {
                return;
            }
            grpActs.stream().sorted(Comparator.comparing(HAction::getIndex)).forEach((act) -> {
                // A disabled action is added as a plain item with no submenu lookup, so its
                // children are not offered.
                if (!act.isEnabled()) {
                    menuMgr.add(act);
                    return;
                }
                MenuManager subMenuMgr = createMenuMgr(act, POS_POPMENU);
                if (subMenuMgr == null) {
                    menuMgr.add(act);
                } else {
                    menuMgr.add(subMenuMgr);
                }
            });
            // Each group ends with a separator and the last one is removed below; that removal
            // always has an item to take, because the map is non-empty and grouping never yields
            // an empty list.
            menuMgr.add(new Separator());
        });
        IContributionItem[] items = menuMgr.getItems();
        menuMgr.remove(items[items.length - 1]);

        menuMgr.update();
    }

    /**
     * Returns null when no visible top-level action targets the toolbar, so callers must check the
     * result before laying it out.
     */
    public ToolBar fillActionToolBars(Composite parent, boolean showText, int style) {
        Map<String, List<HAction>> toolBarActionMap = splitActionByGroup(POS_TOOLBAR);
        if (CollectionUtil.isMapEmpty(toolBarActionMap)) {
            return null;
        }

        HToolBar toolBar = new HToolBar(parent, style);
        ToolBarManager tbMgr = new ToolBarManager(toolBar);

        toolBarActionMap.entrySet().stream().sorted(Comparator.comparing(Map.Entry::getKey)).map(Map.Entry::getValue).forEach((acts) -> {
            if (CollectionUtil.isEmpty(acts)) {
                return;
            }
            acts.stream().sorted(Comparator.comparing(HAction::getIndex)).forEach((act) -> {
                // Forced text shows the label, while mode 0 keeps the JFace default of showing the
                // image when the action has one.
                if (showText) {
                    tbMgr.add(createActionContributionItem(act));
                } else {
                    tbMgr.add(createIconActionContributionItem(act));
                }
            });
            tbMgr.add(new Separator());
        });

        IContributionItem[] items = tbMgr.getItems();
        tbMgr.remove(items[items.length - 1]);
        // The items must be created here first, because the drop-down wiring below reads each
        // item's widget, and that widget exists only after the manager has filled the toolbar.
        tbMgr.update(true);
        buildContributeItemPopMenu(tbMgr, toolBar);
        return toolBar;
    }

    private void buildContributeItemPopMenu(ContributionManager tbMgr, Control parent) {
        // Only items whose action has the drop-down style get a menu, and only when some action
        // names that action's id in its path.
        Stream.of(tbMgr.getItems())
                .filter((cItem) -> (isDropDownContribution(cItem)))
                .forEach(ddAct -> {
                    IAction act = getContributionAction(ddAct);
                    MenuManager tiMenuMgr = createMenuMgr(act, POS_TOOLBAR);
                    if (tiMenuMgr == null) {
                        return;
                    }
                    // The menu is created on the parent control, which is what createContextMenu
                    // accepts; a ToolItem is not a Control.
                    Menu menu = tiMenuMgr.createContextMenu(parent);
                    // Filled now, so a click on the item's body finds the first entry before the
                    // menu was ever shown.
                    tiMenuMgr.update(true);

                    Widget widget = getContributionWidget(ddAct);
                    addWidgetPopMenuEvent(menu, widget);
                });
    }

    private void addWidgetPopMenuEvent(Menu menu, Widget widget) {
        if (widget == null) {
            return;
        }
        if (widget instanceof ToolItem) {
            widget.addListener(SWT.Selection, event -> {
                // Clicking the arrow opens the menu just below the item; item bounds are relative
                // to the toolbar, so they are converted to display coordinates through the
                // toolbar.
                if (event.detail == SWT.ARROW) {
                    ToolItem item = (ToolItem) event.widget;
                    Rectangle bounds = item.getBounds();
                    Point point = item.getParent().toDisplay(bounds.x, bounds.y + bounds.height);
                    menu.setLocation(point);
                    menu.setVisible(true);
                } else {
                    // Clicking the item body sends a selection to the first menu entry, as if that
                    // entry had been chosen from the menu.
                    int itemCount = menu.getItemCount();
                    if (itemCount > 0) {
                        MenuItem item = menu.getItem(0);
                        item.notifyListeners(SWT.Selection, new Event());
                    }
                }
            });
        }

        if (widget instanceof Button) {
            // This fires for any mouse button, since the listener does not check which one was
            // pressed.
            widget.addListener(SWT.MouseDown, e -> {
                Button btn = (Button) widget;
                // Worked example: a button 80 wide and 24 high whose origin is at display point
                // (100, 200) gives (180, 224) here, and subtracting the width places the menu at
                // (100, 224).
                Point dPoint = btn.toDisplay(btn.getBounds().width, btn.getBounds().height);  //按钮左下方展示
                menu.setLocation(new Point(dPoint.x - btn.getBounds().width, dPoint.y));
                menu.setVisible(true);
            });
        }
        // Ties the menu's life to the widget, so the menu created on the parent control does not
        // outlive the item.
        widget.addListener(SWT.Dispose, (e) -> {
            if (menu != null && !menu.isDisposed()) {
                menu.dispose();
            }
        });
    }

    public HComposite fillButtonBars(Composite parent, int style) {
        return fillButtonBars(parent, true, false, style);
    }

    /**
     * Unlike the toolbar, groups are not separated here, so no trailing separator needs removing;
     * returns null when there are no toolbar actions.
     */
    public HComposite fillButtonBars(Composite parent, boolean showText, boolean showImage, int style) {

        Map<String, List<HAction>> toolBarActionMap = splitActionByGroup(POS_TOOLBAR);
        if (CollectionUtil.isMapEmpty(toolBarActionMap)) {
            return null;
        }

        HComposite toolBar = new HComposite(parent, SWT.None);
        HButtonBarManager btnBarMgr = new HButtonBarManager(toolBar, style);

        toolBarActionMap.entrySet().stream().sorted(Comparator.comparing(Map.Entry::getKey)).map(Map.Entry::getValue).forEach((acts) -> {
            if (CollectionUtil.isEmpty(acts)) {
                return;
            }
            acts.stream().sorted(Comparator.comparing(HAction::getIndex)).forEach((act) -> {
                btnBarMgr.add(createBtnActionContributionItem(act, showText, showImage));
            });
        });

        // As with the toolbar, the items must be created before drop-down menus can be attached to
        // their widgets.
        btnBarMgr.update(true);
        buildContributeItemPopMenu(btnBarMgr, toolBar);
        return toolBar;
    }

    /**
     * Children are actions for this position or 'all' whose ';'-separated path contains the
     * parent's id exactly, case included; an action listing several ids appears under each of
     * those parents. Returns null when there are none, which callers take as a plain item.
     */
    protected MenuManager createMenuMgr(IAction parentAction, String position) {
        String curPrefix = parentAction.getId();
        Map<String, List<HAction>> grpActs = this.actItems.stream()
                .filter((act) -> (StringUtil.sameStrIgnoreCase(act.getPosition(), POS_ALL) || StringUtil.sameStrIgnoreCase(act.getPosition(), position))
                        && !StringUtil.isStringEmptyOrNull(act.getPath())
                        && CollectionUtil.split(act.getPath(), ";").contains(curPrefix))
                .collect(Collectors.groupingBy(HAction::getGroup));
        if (CollectionUtil.isMapEmpty(grpActs)) {
            return null;
        } else {
            // The submenu takes the parent action's label and image and has no id.
            MenuManager menuMgr = new MenuManager(parentAction.getText(), parentAction.getImageDescriptor(), (String) null);
            grpActs.keySet().stream().sorted().forEach((key) -> {
                List<HAction> subActs = grpActs.get(key);
                subActs.stream().sorted(Comparator.comparing(HAction::getIndex)).forEach((sAct) -> {
                    // Recurses so that a child which is itself named in other paths becomes a
                    // nested submenu; paths must not form a cycle, or this recursion never ends.
                    MenuManager subMenuMgr = createMenuMgr(sAct, position);
                    if (subMenuMgr == null) {
                        menuMgr.add(sAct);
                    } else {
                        menuMgr.add(subMenuMgr);
                    }

                });
                // Uses the same separator-per-group pattern as the context menu, trimmed once
                // below.
                menuMgr.add(new Separator());
            });
            IContributionItem[] items = menuMgr.getItems();
            menuMgr.remove(items[items.length - 1]);

            return menuMgr;
        }
    }

    public ButtonActionContributionItem createBtnActionContributionItem(IAction action, boolean showText, boolean showImage) {
        ButtonActionContributionItem actionContributionItem = new ButtonActionContributionItem(action);
        // Both flags may be combined; with neither set, the mode stays 0.
        int model = 0;
        if (showText) {
            model |= ButtonActionContributionItem.MODE_FORCE_TEXT;
        }

        if (showImage) {
            model |= ButtonActionContributionItem.MODE_FORCE_IMAGE;
        }
        actionContributionItem.setMode(model);
        return actionContributionItem;
    }

    public ActionContributionItem createActionContributionItem(IAction action) {
        ActionContributionItem actionContributionItem = new ActionContributionItem(action);
        actionContributionItem.setMode(ActionContributionItem.MODE_FORCE_TEXT);
        return actionContributionItem;
    }

    public ActionContributionItem createIconActionContributionItem(IAction action) {
        ActionContributionItem actionContributionItem = new ActionContributionItem(action);
        actionContributionItem.setMode(0);
        return actionContributionItem;
    }

    @Override
    public void dispose() {
        // Actions are cleared before the list is emptied, since the group can no longer reach them
        // afterwards.
        super.dispose();
        this.actItems.stream().forEach(act -> act.clear());
        this.actItems.clear();
        this.parent = null;
    }

    public void setEnabled(boolean enabled) {
        this.actItems.stream().forEach(act -> act.setEnabled(enabled));
    }

    /**
     * Applies to the given actions directly, whether or not they belong to this group.
     */
    public void setEnabled(boolean enabled, HAction... acts) {
        if (CollectionUtil.isEmpty(acts)) {
            return;
        }
        for (HAction act : acts) {
            act.setEnabled(enabled);
        }
    }

    public void setEnabled(boolean enabled, String... ids) {
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        // Ids with no matching action are skipped without error.
        Stream.of(ids).forEach(id -> {
            HAction action = getHAction(id);
            if (action != null) action.setEnabled(enabled);
        });
    }

    public void setEnabled(boolean enabled, Class<?>... actClses) {
        if (CollectionUtil.isEmpty(actClses)) {
            return;
        }
        // Classes that resolve to no action are skipped without error.
        Stream.of(actClses).forEach(cls -> {
            HAction action = getHAction(cls);
            if (action != null) action.setEnabled(enabled);
        });
    }

    public void setChecked(boolean checked, HAction... acts) {
        if (CollectionUtil.isEmpty(acts)) {
            return;
        }
        Stream.of(acts).forEach(act -> act.setChecked(checked));
    }

    public void setChecked(boolean checked, String... ids) {
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        Stream.of(ids).forEach(id -> {
            HAction action = getHAction(id);
            if (action != null) action.setChecked(checked);
        });
    }

    public void setChecked(boolean enabled, Class<?>... actClses) {
        if (CollectionUtil.isEmpty(actClses)) {
            return;
        }
        // The flag goes to setChecked for each class that resolves to an action; unknown classes
        // are skipped.
        Stream.of(actClses).forEach(cls -> {
            HAction action = getHAction(cls);
            if (action != null) action.setChecked(enabled);
        });
    }

    /**
     * Selects visible actions with no path, which are the top-level ones, for the given position
     * or 'all', and groups them by group key; Collectors.groupingBy rejects null keys, so each
     * such action needs a non-null group.
     */
    private Map<String, List<HAction>> splitActionByGroup(String position) {
        return this.actItems.stream().filter(
                (act) -> (act.isVisible()
                        && StringUtil.isStringEmptyOrNull(act.getPath())
                        && (StringUtil.sameStrIgnoreCase(act.getPosition(), POS_ALL) || StringUtil.sameStrIgnoreCase(act.getPosition(), position))
                )).collect(Collectors.groupingBy(HAction::getGroup));
    }

    private void cacheShortCutKeyMap(HAction hAction) {
        String shortcutKey = hAction.getShortCutKey();
        if (StringUtil.isStringEmptyOrNull(shortcutKey)) {
            return;
        }
        Tuple<Integer, Integer> compKeyValues = shortKey2Int(shortcutKey);
        if (compKeyValues == null) {
            return;
        }

        // A zero means nothing was parsed, so it is not stored; a shortcut that cannot be parsed
        // registers no key.
        if (compKeyValues.left() != 0) {
            keyActionMap.put(compKeyValues.left(), hAction);
        }

        if (compKeyValues.right() != 0) {
            keyActionMap.put(compKeyValues.right(), hAction);
        }
    }

    /**
     * 快捷键转成整型值
     * 返回大写和小写两种形式的快捷键值。
     * 例如小写a=97，大写A=65
     */
    public static Tuple<Integer, Integer> shortKey2Int(String shortCutKey) {
        if (StringUtil.isStringEmptyOrNull(shortCutKey)) {
            return null;
        }

        // Parts are split on '+'. For example, 'Ctrl+S' gives 'CTRL' and 'S' after upper-casing;
        // the modifier's bits go into both values, and the letter adds 'S' (83) to one value and
        // 's' (115) to the other.
        String[] keys = shortCutKey.split("\\+");
        IKeyLookup swtKeyLookup = KeyLookupFactory.getSWTKeyLookup();

        int upcaseKeyValue = 0;  //字母大写的快捷键
        int lowcaseKeyValue = 0;  //字母小写的快捷键
        for (String key : keys) {
            if (StringUtil.isStringEmptyOrNull(key)) {
                continue;
            }

            key = key.toUpperCase().trim();

            // A single character is taken as the key itself; longer names are looked up first as
            // modifiers and then as named keys such as F5.
            if (key.length() == 1) {
                upcaseKeyValue |= key.toUpperCase().charAt(0);
                lowcaseKeyValue |= key.toLowerCase().charAt(0);
            } else {
                Integer lookupKeyValue = swtKeyLookup.formalModifierLookup(key);
                // Unknown names add nothing rather than failing, so a shortcut made only of
                // unknown parts yields two zeros.
                if (lookupKeyValue == null || lookupKeyValue == 0) {
                    try {
                        lookupKeyValue = swtKeyLookup.formalKeyLookupInteger(key.trim());
                    } catch (IllegalArgumentException e) {
                        lookupKeyValue = null;
                    }
                }

                if (lookupKeyValue != null) {
                    upcaseKeyValue |= lookupKeyValue;
                    lowcaseKeyValue |= lookupKeyValue;
                }
            }
        }

        // Never null once the input is non-empty; the two values are equal when no part is a
        // single character.
        return new Tuple<>(upcaseKeyValue, lowcaseKeyValue);
    }

    public void updateAction(Object data) {
        if (CollectionUtil.isEmpty(actItems)) {
            return;
        }
        // Passes the same data to each action's update.
        actItems.stream().forEach(act -> act.update(data));
    }

    private boolean isDropDownContribution(IContributionItem iCItem) {
        IAction action = getContributionAction(iCItem);
        if (action == null) {
            return false;
        }
        int style = action.getStyle();
        if ((style & IAction.AS_DROP_DOWN_MENU) == IAction.AS_DROP_DOWN_MENU) {
            return true;
        }
        return false;
    }

    private IAction getContributionAction(IContributionItem iCItem) {
        // Returns null for any other item type, such as separators, so those are never treated as
        // drop-downs.
        if (iCItem instanceof ButtonActionContributionItem) {
            return ((ButtonActionContributionItem) iCItem).getAction();
        }
        if (iCItem instanceof ActionContributionItem) {
            return ((ActionContributionItem) iCItem).getAction();
        }

        return null;
    }

    /**
     * Returns null for other item types, and then no menu listener is attached.
     */
    private Widget getContributionWidget(IContributionItem iCItem) {
        if (iCItem instanceof ButtonActionContributionItem) {
            return ((ButtonActionContributionItem) iCItem).getWidget();
        }
        if (iCItem instanceof ActionContributionItem) {
            return ((ActionContributionItem) iCItem).getWidget();
        }

        return null;
    }
}
