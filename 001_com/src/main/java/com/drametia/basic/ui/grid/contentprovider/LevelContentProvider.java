package com.drametia.basic.ui.grid.contentprovider;

/**
 * 分层级数据的内容提供器：各层级以TreeNode组织
 */
public class LevelContentProvider extends CommonContentProvider {
}
