package com.drametia.basic.ui.util;

/**
 * Append new constants at the end if anything relies on ordinal().
 */
public enum OperationType
{
	ADD,//新增对象
	INSERT,//新增关系
	REPLACE,//替换对象
	LINK;//创建链接
}
