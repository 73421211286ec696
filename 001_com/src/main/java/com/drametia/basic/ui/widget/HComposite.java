/*
 * Provides an SWT Composite base that applies the container background, clears its update
 * listeners and disposes its action group on disposal, and can also drop class references. When
 * the runtime class carries HScanner, the constructor scans the configured package for HComAction
 * classes, turns them into HActions in actGrp, injects this control and each action instance, and
 * then loads IHActionProc handlers. Buttons are bound to actions looked up in this control or an
 * enclosing HComposite. doActionProc hands a key to the first processor that accepts it.
 * notifyUpdateUI fans out to the registered listeners.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.action.HAction;
import com.drametia.basic.ui.action.HActionGrp;
import com.drametia.basic.ui.action.IHActionProc;
import com.drametia.basic.ui.action.ISubActionListProvider;
import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.basic.ui.widget.annotation.HComAction;
import com.drametia.basic.ui.widget.annotation.HComActionPath;
import com.drametia.basic.ui.widget.annotation.HExecute;
import com.drametia.basic.ui.widget.annotation.HScanner;
import com.drametia.basic.ui.widget.inject.HControlObjectSupplier;
import com.drametia.basic.ui.widget.intf.IUpdateUINotify;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;
import com.drametia.support.tuple.Tuple;
import com.drametia.support.tuple.Tuples;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.e4.core.di.InjectorFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scrollable;

public class HComposite extends Composite implements IUpdateUINotify {
    /**
     * Owned by this control: its parent is set to this in the constructor, and it is disposed in
     * the first Dispose listener.
     */
    protected HActionGrp     actGrp         = new HActionGrp();
    protected boolean        autoBindAction = false;

    public HActionGrp getActGrp() {
        return actGrp;
    }

    /**
     * Constructs a new instance of this class given its parent and a style value describing its behavior and appearance.
     * <code>getStyle</code>
     * 
     * @param parent
     * @param style
     */
    public HComposite(Composite parent, int style) {
        super(parent, style);
        this.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);

        // Registered before the listener that removes class references, so listeners and actions
        // are released first, also when a parent's disposal disposes this control.
        this.addListener(SWT.Dispose, e -> {
            removeAllUpdateNotify();
            if (this.actGrp != null) {
                this.actGrp.dispose();
            }
        });
        addRmRefDisposeEvent();
        actGrp.setParent(this);
        // Without HScanner the constructor returns here, so no actions are loaded, no injection
        // happens and actProcs stays null.
        HScanner annoScaner = this.getClass().getAnnotation(HScanner.class);
        if (annoScaner == null)
            return;
        // Actions are built and their instances injected before this control itself is injected
        // and the processors are loaded.
        loadAnnotationAction();

        InjectorFactory.getDefault().inject(this, new HControlObjectSupplier(this));
        actProcs = loadProcs(this.getClass().getClassLoader(), annoScaner.actionProcPath());
    }

    /**
     * 注册释放事件时，引用清理相关的Class资源
     * 
     */
    public void addRmRefDisposeEvent() {
        /** 每个实例被dispose时，清理引用，避免内存泄露 **/
        String proValue = System.getProperty("HYDialog");
        // Boolean.valueOf ignores case, so a HYDialog property of "true" or "TRUE" skips the
        // reference-removal listener entirely.
        if (!StringUtil.isStringEmptyOrNull(proValue) && Boolean.valueOf(proValue))
            return;
        this.addListener(SWT.Dispose, e -> doDispose());
    }

    /**
     * 清理引用关系
     * 
     */
    protected void doDispose() {
        // Climbs the class chain while it is still a Composite. For a subclass P of HComposite it
        // removes refs for P, HComposite and Composite, then stops at Scrollable.
        Class<? extends Composite> currentCls = this.getClass();
        ClassUtil.removeRef(currentCls, this);
        Class<?> superCls = currentCls.getSuperclass();
        while (Composite.class.isAssignableFrom(superCls)) {
            ClassUtil.removeRef(superCls, this);
            superCls = superCls.getSuperclass();
        }
    }

    /**
     * SWT's default check throws for widget subclasses declared outside its own packages, so an
     * empty override is needed.
     */
    @Override
    protected void checkSubclass() {
        // 允许扩展该类
    }

    protected void initLayout(Composite composite, int numColumns) {
        // Columns are not forced to equal width. Margins and vertical spacing are zeroed, while
        // horizontal spacing keeps the GridLayout default.
        GridLayout gridLayout = new GridLayout(numColumns, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 0;
        composite.setLayout(gridLayout);
    }

    public Label createLabel(Composite parent, String text) {
        Label title = new HLabel(parent, SWT.NONE);
        title.setText(text);
        return title;
    }

    /**
     * Created lazily on the first add and reset to null by removeAllUpdateNotify, so it is null
     * before any add and after disposal.
     */
    private List<IUpdateUINotify> updateNotifies;

    public void addUpdateNotify(IUpdateUINotify notify) {
        // The list is created even for a null argument. Nulls are skipped, but the same listener
        // added twice is called twice.
        if (updateNotifies == null)
            updateNotifies = CollectionUtil.createList();
        if (notify != null)
            updateNotifies.add(notify);
    }

    public void removeUpdateNotify(IUpdateUINotify notify) {
        if (updateNotifies != null)
            updateNotifies.remove(notify);
    }

    public void removeAllUpdateNotify() {
        if (updateNotifies != null) {
            updateNotifies.clear();
            updateNotifies = null;
        }
    }

    @Override
    public void notifyUpdateUI() {
        if (updateNotifies != null) {
            // Listeners are called in the order they were added.
            for (IUpdateUINotify notify : updateNotifies) {
                notify.updateUIByNotify();
            }
        }
    }

    @Override
    public void updateUIByNotify() {

    }

    @Override
    public void refreshAll() {

    }

    /**
     * 模式对话框：确认事件
     * 
     * @param message
     * @return
     */
    public boolean openConfirm(String message) {
        return DialogAssistant.openConfirm(message);
    }

    /**
     * 模式对话框：提问事件
     * 
     * @param message
     * @return
     */
    public boolean openQuestion(String message) {
        int result = DialogAssistant.openQuestion(message);
        // Only a result of 0 counts as a yes; every other returned value gives false.
        if (result == 0)
            return true;
        else
            return false;
    }

    /**
     * 模式对话框：消息通知
     * 
     * @param message
     */
    public void openInformation(String message) {
        DialogAssistant.openInfomation(message);
    }

    /**
     * 禁止该组件以及下级
     * 
     */
    public void disableControl() {

    }

    /**
     * 重新布局
     * 
     * @param recursion
     */
    public void reLayout(boolean recursion) {
        // Non-recursive: only this control's layout runs, with changed=true.
        if (!recursion) {
            this.layout(true);
            return;
        }

        // Recursive: the call climbs while the parent is an HComposite, and the topmost one lays
        // out all descendants. With A containing B containing this, the call passes to B and then
        // to A, which calls layout(true, true).
        Composite curParent = this.getParent();
        if (curParent instanceof HComposite) {
            ((HComposite)curParent).reLayout(recursion);
        } else {
            this.layout(true, true);
        }
    }

    protected List<IHActionProc> actProcs;

    /**
     * Returns an empty list when the package is empty or has no classes. Each class assignable to
     * IHActionProc is created through its no-arg constructor. Any that fail, such as interfaces or
     * abstract classes, are printed and skipped.
     */
    private List<IHActionProc> loadProcs(ClassLoader loader, String packageName) {
        List<IHActionProc> result = new ArrayList<>();
        if (StringUtil.isStringEmptyOrNull(packageName))
            return result;
        List<Class<?>> ldCls = ClassUtil.getClasses(loader, packageName, false);
        if (CollectionUtil.isEmpty(ldCls))
            return result;
        ldCls.stream()
            .filter(e -> IHActionProc.class.isAssignableFrom(e))
            .forEach(cls -> {
                try {
                    result.add((IHActionProc)cls.newInstance());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            });
        return result;
    }

    public boolean doActionProc(Object key, Tuples<String, Object> params) {
        if (CollectionUtil.isEmpty(actProcs))
            return false;
        for (IHActionProc proc : actProcs) {
            // Only the first processor in load order whose canProc accepts the key runs, and it
            // receives this control's action group.
            if (proc.canProc(key)) {
                proc.runAction(actGrp, params);
                return true;
            }
        }
        return false;
    }

    private void loadAnnotationAction() {
        HScanner annoScaner = this.getClass().getAnnotation(HScanner.class);
        // configPath is blank when the annotation is absent, so the return below also keeps
        // annoScaner non-null further down.
        String configPath = annoScaner == null ? "" : annoScaner.actionPath();
        if (StringUtil.isStringEmptyOrNull(configPath))
            return;
        List<Class<?>> pkgClasses = ClassUtil.scanAnnotationClasses(this.getClass(), configPath);

        List<Class<?>> lstActCls = pkgClasses.stream()
            .filter(e -> {
                HComAction annotation = e.getAnnotation(HComAction.class);
                if (annotation == null) {
                    return false;
                }
                return true;
            })
            .collect(Collectors.toList());
        if (CollectionUtil.isEmpty(lstActCls))
            return;
        // Keyed by action id, so a later action or sub-action with the same id replaces an earlier
        // one.
        Map<String, HAction> loadActionMap = new HashMap<>();
        lstActCls.stream()
            .forEach(e -> {
                List<HAction> lacts = createAnnotationHAction(e);
                if (CollectionUtil.isEmpty(lacts))
                    return;
                lacts.forEach(newAct -> {
                    loadActionMap.put(newAct.getId(), newAct);
                });
            });

        String excludeActions = annoScaner.excludeActions();
        if (!StringUtil.isStringEmptyOrNull(excludeActions)) {
            // Splits on ';' or ',' without trimming. "a;b,c" removes a, b and c, but "a, b" tries
            // to remove " b".
            Stream.of(excludeActions.split(";|,"))
                .forEach(aID -> {
                    loadActionMap.remove(aID);
                });
        }
        actGrp.addHAction(loadActionMap.values()
            .toArray(new HAction[0]));
        // Only the action instances that survived exclusion are injected, using a supplier bound
        // to this control.
        loadActionMap.values()
            .forEach(act -> {
                Tuple<Object, List<Method>> runMethods = act.getRunMethods();
                if (runMethods != null)
                    InjectorFactory.getDefault()
                        .inject(runMethods.left(), new HControlObjectSupplier(this));
            });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<HAction> createAnnotationHAction(Class<?> actCls) {
        // If the no-arg constructor fails, the list comes back empty, because act is added only
        // after instantiation succeeds.
        List<HAction> result = new ArrayList<>();
        HComAction annotationAct = actCls.getAnnotation(HComAction.class);
        HComActionPath annotationPath = actCls.getAnnotation(HComActionPath.class);
        HAction act = HAction.loadFromAnnotation(actCls, annotationAct, annotationPath);
        try {
            Object newInstance = actCls.newInstance();
            // The run methods are those annotated with HExecute, paired with the new instance that
            // will run them.
            act.setRunMethods(new Tuple(newInstance, ClassUtil.findAnnoMethods(actCls, HExecute.class)));
            result.add(act);
            if (!(newInstance instanceof ISubActionListProvider))
                return result;
            List<HAction> subActions = ((ISubActionListProvider)newInstance).getSubActions();
            if (CollectionUtil.isEmpty(subActions))
                return result;
            subActions.forEach(sAct -> {
                // Sub-actions are placed under the parent action's id and take on its position.
                sAct.setPath(act.getId());
                sAct.setPosition(act.getPosition());
                result.add(sAct);
            });
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查找HAction 查找层级：
     * <ul>
     * <li>1、当前节点查找</li>
     * <li>2、上级布局节点查找(递归查找：Scrollable)</li>
     * <li>3、查找失败：返回NULL</li>
     * </ul>
     * 
     * @param parent
     * @param id
     * @return
     */
    private HAction findAction(HComposite parent, String id) {
        // Every HComposite is a Scrollable, so this test fails only for null.
        if (!(parent instanceof Scrollable)) {
            return null;
        }
        HActionGrp cActGrp = parent.getActGrp();
        HAction hAction = cActGrp.getHAction(id);
        if (hAction != null) {
            return hAction;
        }
        // The search checks the parent and, if that is not an HComposite, the grandparent. So at
        // most one non-HComposite level, such as a plain wrapper Composite, is skipped.
        Composite pParent = parent.getParent();
        if (!(pParent instanceof HComposite)) {
            pParent = pParent.getParent();
        }
        if (!(pParent instanceof HComposite)) {
            return null;
        }
        return findAction((HComposite)pParent, id);
    }

    /**
     * 该方法能够帮助实现自动绑定功能：
     * <ul>
     * <li>1、在界面上通过控件标识，绑定指定ID的Action到该控件上；</li>
     * <li>2、并注册绑定成功或失败的标识；</li>
     * </ul>
     * 
     * @param btn
     * @param id
     * @return
     */
    public boolean bindHAction(Button btn, String id) {
        Object bindData = btn.getData("bind");
        // Any listener from an earlier bind is removed first so that rebinding never stacks
        // handlers. If the lookup then fails, the button keeps its text but loses that old
        // listener.
        if (bindData instanceof SelectionAdapter) {
            btn.removeSelectionListener((SelectionAdapter)bindData);
        }
        HAction hAction = findAction(this, id);
        if (hAction == null) {
            return false;
        }
        SelectionAdapter bindListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                hAction.run();
            }
        };
        btn.addSelectionListener(bindListener);
        // The listener is stored under "bind" for the next rebind, and the action under "action".
        btn.setData("bind", bindListener);
        btn.setData("action", hAction);
        btn.setText(hAction.getText());
        btn.setImage(hAction.getActImage());
        return true;
    }

    /**
     * Always true here; subclasses may override it.
     */
    public boolean forceInheritedBackgroudColor() {
        return true;
    }

}
