/*
 * Loads a grid's column scheme by merging a system default with the user's saved copy, and writes
 * the merged result back. readScheme reads the system scheme from the default path or from a
 * plugin resource, reads the user file from the user scheme path, and passes both to compare. It
 * then drops the columns named in unUseFields. compare aligns the user columns with the system
 * ones and saves the user copy through writeGridScheme when anything changed; procReadData turns
 * both old bare column lists and GridProperty files into a GridProperty.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.basic.ui.grid.column.GridProperty;
import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ColumnPropertyPersistent {

	static final String DIR = "grid/scheme/";
	
	static final String WORRSPACE_DIR = "grid/scheme/";
	
	/**
	 * Field names removed by clearUnuseField at the end of readScheme; they must be set before
	 * readScheme to take effect, and null or empty means nothing is removed.
	 */
	private Set<String> unUseFields;
	
	/**
	 * 
	 * 用系统配置的属性同步用户配置的属性
	 * @param cur 用户配置列
	 * @param sys 系统配置列
	 * @return 是否有属性被更新
	 */
	private boolean syncSysProp(ColumnProperty cur,ColumnProperty sys){
		// Four properties are compared case-insensitively and tree by value; once one differs the
		// rest are skipped, and all five are then copied from the system column, not only the
		// differing ones.
		boolean same=true;
		same=same && StringUtil.sameStrIgnoreCase(cur.getEditable(), sys.getEditable());
		same=same && StringUtil.sameStrIgnoreCase(cur.getStyleName(), sys.getStyleName());
		same=same && StringUtil.sameStrIgnoreCase(cur.getTitle(), sys.getTitle());
		same=same && (cur.isTree()==sys.isTree());
		same=same && StringUtil.sameStrIgnoreCase(cur.getGroup(), sys.getGroup());
		
		if(!same){
			cur.setEditable(sys.getEditable());
			cur.setStyleName(sys.getStyleName());
			cur.setTitle(sys.getTitle());
			cur.setTree(sys.isTree());
			cur.setGroup(sys.getGroup());
		}
		
		return !same; 
	}

	/**
	 * 
	 *  以系统配置为基准与用户配置信息做比较,系统配置中新增的列插入到其前一列之后
	 *  fileName 保存的文件名字(若用户gridControl比较多，gridControl可以设fileName全部相同，就可以使方案一样)
	 * @param result1 用户配置
	 * @param result2 系统配置
	 */
	private GridProperty compare(GridProperty result1,GridProperty result2,String fileName){
		GridProperty result=null;
		// With no user file the system scheme is returned as is and nothing is written; with no
		// system scheme the user one is kept unchanged; both null gives null.
		if(result1==null) return result2;
		else if(result2==null) return result1;
		else {
			// columns in result1 (userCfg) that are not in result2 (sysCfg) are deleted
			boolean isDifferent=false;
			List<ColumnProperty> userCfg = result1.getColumns();
			List<ColumnProperty> sysCfg = result2.getColumns();
			// 遍历用户配置和系统配置以确保：1.添加新追加的系统配置 2.删除不在系统配置控制范围的配置项 
			List<ColumnProperty> toRemove = new ArrayList<ColumnProperty>();
			// First pass: each user column found in the system list by field name gets its system
			// properties synced; those not found are collected and removed afterwards, so the list
			// is not changed while it is walked.
			for (int list1i = 0; list1i < userCfg.size(); list1i++) {
				boolean iscontain = false;
				for (int list2j = 0; list2j < sysCfg.size(); list2j++) {
					if(userCfg.get(list1i).getFieldName().equals(sysCfg.get(list2j).getFieldName())){
						iscontain = true;
						//try to update the system config to user config
						if(syncSysProp(userCfg.get(list1i),sysCfg.get(list2j)))
							isDifferent=true;
						break;
					}
				}
				if(!iscontain){
					//field no longer in the system config
					isDifferent=true;
					toRemove.add(userCfg.get(list1i));
				}
			}
			//delete the old version fields config
			for(ColumnProperty toRemoved:toRemove){
				userCfg.remove(toRemoved);
			}
			//add system columns missing in the user config
			for(int list2i=0;list2i<sysCfg.size();list2i++){
				boolean iscontain = false;
				for (int list1j = 0; list1j < userCfg.size(); list1j++) {
					if(sysCfg.get(list2i).getFieldName().equals(userCfg.get(list1j).getFieldName())){
						iscontain = true;
						break;
					}
				}
				if(!iscontain){
					isDifferent=true;
					if(list2i!=0){
						for(int list1j=0;list1j<sysCfg.size();list1j++){
							if(sysCfg.get(list2i-1).getFieldName().equals(userCfg.get(list1j).getFieldName())){
								userCfg.add(list1j+1, sysCfg.get(list2i));
								break;
							}
						}
						
					}
					else userCfg.add(0, sysCfg.get(list2i)); //add into as first column
				}
			}
			
			// Only a change triggers a rewrite of the user file under the same fileName; a failed
			// write is ignored and the merged scheme is still returned.
			if(isDifferent){
				//rewrite the property into file
				try {
					ColumnPropertyPersistent columnPropertyPersistent=new ColumnPropertyPersistent();
					columnPropertyPersistent.writeGridScheme(result1, fileName);
				} catch (Exception e) {
				}
			}
			result=result1;
		}
		
		return result;
	}

	/**
	 * 
	 * 
	 * 默认业务插件的配置文件路径
	 */
	public GridProperty readScheme(String fileName) {
		return readScheme(null, fileName);
	}
	/**
	 * 
	 * 业务插件定制化的java路径
	 * @param klass
	 * @param fileName
	 * @return
	 */
	public GridProperty readScheme(Class<?> klass,String fileName) {
		GridProperty result=null;
		GridProperty result1=null;
		GridProperty result2=null;
		//read plugin system default setting in java file path
		if(klass==null)
			result2 = readSystemScheme(fileName);
		else
			result2=readPluginScheme(klass, fileName);
		
		// 读取用户默认配置路径
		File filePath = new File(ThemeManager.getGridUIProvider().getUserGridSchemaPath(), fileName);
		
		//read the config of user default setting
		result1=readSchemeFromPath(filePath.getPath());
		// 与系统方案比较，如果有区别则更新用户配置文件
		result = compare(result1,result2,fileName);
		
		//clear field
		result=clearUnuseField(result);
		
		return result;
	}

	private ConfigAssistant getReadConfigAssistant() {
		// Same as the write assistant plus an alias for an older qualified GridProperty name, so
		// scheme files saved under that name still load.
		ConfigAssistant configAssistant = ConfigAssistant.getDefault()
				.addLoaderByClass(GridProperty.class, ColumnProperty.class)
				.alias(GridProperty.class)
				.alias(ColumnProperty.class)
				.alias(GridProperty.class,"com.drametia.mole.uiutils.util.grid.column.GridProperty");
		return configAssistant;
	}

	public GridProperty readSystemScheme(String fileName) {
		ConfigAssistant configAssistant = getReadConfigAssistant();
		Object readData = configAssistant.readConfig(new File(ThemeManager.getGridUIProvider().getDefaultGridSchemaPath(), fileName));
		return procReadData(readData);
	}
	
	public GridProperty readPluginScheme(Class<?> belongCls, String fileName) {
		ConfigAssistant configAssistant = getReadConfigAssistant();
		String filePath = fileName;
		
		// A bare name is looked up under grid/scheme/ relative to the class, so order.xml becomes
		// grid/scheme/order.xml; a name containing a slash is used as given. A read failure is
		// printed and yields null.
		if (!StringUtil.isStringEmptyOrNull(fileName) && !fileName.contains("/")) {
			filePath = new StringBuilder(DIR).append(fileName).toString();
		}
		Object readData = null;
		try {
			readData = configAssistant.readConfig(ResourceManager.getFileAsInputStream(belongCls, filePath));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return procReadData(readData);
	}
	
	private GridProperty procReadData(Object readData) {
		// Anything other than a GridProperty or a List, including null, gives null, which compare
		// treats as a missing scheme.
		if (readData instanceof GridProperty) {
			//新格式
			return (GridProperty) readData;
		} else if (readData instanceof List) {
			//旧格式
			@SuppressWarnings("unchecked")
			List<ColumnProperty> columns = (List<ColumnProperty>) readData;
			GridProperty gridProperty = new GridProperty();
			gridProperty.setColumns(columns);
			return gridProperty;
		}
		return null;
	}
	
	public GridProperty readSchemeFromPath(String filePath) {
		// A missing user file returns null, which makes readScheme fall back to the system scheme.
		if (!FileUtil.fileExist(filePath)) {
			return null;
		}
		//配置兼容之前的版本号
		ConfigAssistant configAssistant = getReadConfigAssistant();
		Object readData = configAssistant.readConfig(filePath);
		return procReadData(readData);
	}

	private ConfigAssistant getWriteConfigAssistant() {
		ConfigAssistant configAssistant = ConfigAssistant.getDefault()
				.addLoaderByClass(GridProperty.class, ColumnProperty.class)
				.alias(GridProperty.class)
				.alias(ColumnProperty.class);
		return configAssistant;
	}
	
	public boolean writeGridScheme(Object obj, String fileName) {
		String filePath = ThemeManager.getGridUIProvider().getUserGridSchemaPath();
		filePath = new File(filePath, fileName).getPath();
		
		return writeGridSchemeToPath(obj, filePath);
	}
	
	/**
	 * 保存gridProperty配置内容到xml文档
	 * @param obj 要保存的内容对象
	 * @param filePath 保存的路径，最后一级是文件，不能是目录
	 * @return
	 */
	public boolean writeGridSchemeToPath(Object obj, String filePath) {
		boolean result = false;
		ConfigAssistant configAssistant = getWriteConfigAssistant();
		try {
			configAssistant.saveToXML(obj,filePath);
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	//filter unuse field.
	private GridProperty clearUnuseField(GridProperty result){
		// Builds a new list without the listed field names and sets it on result; a null result,
		// empty columns or no names leave it untouched.
		if(CollectionUtil.isEmpty(unUseFields)||result==null) return result;
		List<ColumnProperty> cols=result.getColumns();
		if(CollectionUtil.isEmpty(cols)) return result;
		List<ColumnProperty> newCols=new ArrayList<ColumnProperty>();
		for(ColumnProperty col:cols){
			if(unUseFields.contains(col.getFieldName())) continue;
			newCols.add(col);
		}
		
		//set new cols
		result.setColumns(newCols);
		
		return result;
		
	}

	public Set<String> getUnUseFields() {
		return unUseFields;
	}


	public void setUnUseFields(Set<String> unUseFields) {
		this.unUseFields = unUseFields;
	}
}
