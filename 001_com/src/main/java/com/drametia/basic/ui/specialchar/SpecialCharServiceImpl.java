/*
 * Stores and reads character sets, the characters in each set, and a short recently-used list in a
 * db4o embedded database file whose path is held in a static field. setDbFilePath must be called
 * first. Every public method opens its own container, runs one query or change, commits if it
 * changed something, and closes the container in a finally block, so no container outlives a call.
 * Reads use openDatabase, while the save methods use openDatabase4Add, which declares field
 * indexes. Query results are copied into fresh objects before the container closes; failures
 * become a null result, no action, or true for the existence checks.
 */
package com.drametia.basic.ui.specialchar;

import com.db4o.Db4o;
import com.db4o.Db4oEmbedded;
import com.db4o.EmbeddedObjectContainer;
import com.db4o.ObjectContainer;
import com.db4o.config.CommonConfiguration;
import com.db4o.config.Configuration;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.query.Query;
import com.db4o.reflect.jdk.JdkReflector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpecialCharServiceImpl
{
	/**
	 * Shared by all methods. While it is null, dbFilePath.getPath() throws inside both open
	 * methods; the exception is caught and they return null.
	 */
	private static File dbFilePath;
	
	/**
	 * Only stores the reference; the file is not opened or checked here.
	 */
	public static void setDbFilePath(File dbfilePath)
	{
		dbFilePath = dbfilePath;
	}

	private static ObjectContainer openDatabase()
	{
		EmbeddedObjectContainer container = null;
		
		try
		{
			EmbeddedConfiguration embedConfig = Db4oEmbedded.newConfiguration();
			// File locking is switched off for containers opened through this method, which every
			// read and delete uses.
			embedConfig.file().lockDatabaseFile(false);
			
			CommonConfiguration commonConfig = embedConfig.common();
			commonConfig.reflectWith(
					new JdkReflector(SpecialCharSet.class.getClassLoader()));
			commonConfig.reflectWith(
					new JdkReflector(SpecialChar.class.getClassLoader()));
			commonConfig.reflectWith(
					new JdkReflector(SpecialCharLatest.class.getClassLoader()));
			
			// Any failure here, including a null dbFilePath, is printed and leaves container null,
			// which each caller treats as nothing to do.
			container = Db4oEmbedded.openFile(embedConfig, dbFilePath.getPath());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return container;
	}
	
	private static ObjectContainer openDatabase4Add()
	{
		ObjectContainer container = null;
		
		try
		{
			// Indexes the fields that the queries constrain or sort on: name and length of sets,
			// value and charSetName of characters, and sequence, value and charSetName of recent
			// entries.
			Configuration config = Db4o.newConfiguration();
			
			config.objectClass(SpecialCharSet.class).objectField("name").indexed(true);
			config.objectClass(SpecialCharSet.class).objectField("length").indexed(true);
			config.objectClass(SpecialChar.class).objectField("value").indexed(true);
			config.objectClass(SpecialChar.class).objectField("charSetName").indexed(true);
			config.objectClass(SpecialCharLatest.class).objectField("sequence").indexed(true);
			config.objectClass(SpecialCharLatest.class).objectField("value").indexed(true);
			config.objectClass(SpecialCharLatest.class).objectField("charSetName").indexed(true);
			
			container = Db4o.openFile(config, dbFilePath.getPath());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return container;
	}

	private static void closeDatabase(ObjectContainer container)
	{
		try
		{
			// Null is accepted so finally blocks can call this even when opening failed; a failing
			// close is printed, not rethrown.
			if(container != null) container.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			container = null;
		}
	}

	public static List<SpecialCharSet> querySpecialCharSets()
	{
		ObjectContainer container = null;
		Query query = null;
		List<SpecialCharSet> lstSpecialCharSets = null;
		
		try
		{
			// Returns null rather than an empty list when the database cannot be opened, holds no
			// sets, or the query throws.
			container = openDatabase();
			if(container == null) return null;
			
			query = container.query();
			query.constrain(SpecialCharSet.class);
			query.descend("name").orderAscending();
			lstSpecialCharSets = query.execute();
			if(lstSpecialCharSets == null || lstSpecialCharSets.isEmpty()) return null;
			
			List<SpecialCharSet> lstReturnSpecialCharSets = new ArrayList<SpecialCharSet>();
			SpecialCharSet newSpecialCharSet = null;
			
			// Copies name and length into new objects, so callers get plain objects built here
			// rather than the query's own result list.
			for(SpecialCharSet specialCharSet : lstSpecialCharSets)
			{
				newSpecialCharSet = new SpecialCharSet();
				
				newSpecialCharSet.setName(specialCharSet.getName());
				newSpecialCharSet.setLength(specialCharSet.getLength());
				
				lstReturnSpecialCharSets.add(newSpecialCharSet);
			}
			
			return lstReturnSpecialCharSets;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static List<SpecialChar> querySpecialChars(String charSetName)
	{
		ObjectContainer container = null;
		Query query = null;
		List<SpecialChar> lstSpecialChars = null;
		
		try
		{
			container = openDatabase();
			if(container == null) return null;
			
			query = container.query();
			query.constrain(SpecialChar.class);
			// Keeps only characters whose charSetName equals the argument, sorted by value. Null
			// is returned for no match or for any exception, which is not printed in this method.
			query.descend("charSetName").constrain(charSetName).equal();
			query.descend("value").orderAscending();
			lstSpecialChars = query.execute();
			if(lstSpecialChars == null || lstSpecialChars.isEmpty()) return null;
			
			List<SpecialChar> lstReturnSpecialChars = new ArrayList<SpecialChar>();
			SpecialChar newSpecialChar = null;
			
			for(SpecialChar specialChar : lstSpecialChars)
			{
				newSpecialChar = new SpecialChar();
				
				newSpecialChar.setValue(specialChar.getValue());
				newSpecialChar.setCharSetName(specialChar.getCharSetName());
				
				lstReturnSpecialChars.add(newSpecialChar);
			}
			
			return lstReturnSpecialChars;
		}
		catch(Exception e)
		{
			return null;
		}
		finally
		{
			closeDatabase(container);
		}
	}

	public static List<SpecialCharLatest> querySpecialCharLatests()
	{
		ObjectContainer container = null;
		Query query = null;
		List<SpecialCharLatest> lstSpecialCharLatests = null;
		
		try
		{
			container = openDatabase();
			if(container == null) return null;
			
			query = container.query();
			query.constrain(SpecialCharLatest.class);
			// Highest sequence first. saveSpecialCharLatest gives the most recently used entry the
			// highest sequence, so this list runs from newest to oldest.
			query.descend("sequence").orderDescending();
			lstSpecialCharLatests = query.execute();
			if(lstSpecialCharLatests == null || lstSpecialCharLatests.isEmpty()) return null;
			
			List<SpecialCharLatest> lstReturnSpecialCharLatests = new ArrayList<SpecialCharLatest>();
			SpecialCharLatest newSpecialCharLatest = null;
			
			for(SpecialCharLatest specialCharLatest : lstSpecialCharLatests)
			{
				newSpecialCharLatest = new SpecialCharLatest();
				
				newSpecialCharLatest.setSequence(specialCharLatest.getSequence());
				newSpecialCharLatest.setValue(specialCharLatest.getValue());
				newSpecialCharLatest.setCharSetName(specialCharLatest.getCharSetName());
				
				lstReturnSpecialCharLatests.add(newSpecialCharLatest);
			}
			
			return lstReturnSpecialCharLatests;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static void saveSpecialCharSet(SpecialCharSet specialCharSet)
	{
		ObjectContainer container = null;
		
		try
		{
			// Null input returns before the database is opened.
			if(specialCharSet == null) return;
			
			container = openDatabase4Add();
			if(container == null) return;
			
			// A new object holding only name and length is stored; the caller's instance itself is
			// not stored.
			SpecialCharSet newSpecialCharSet = new SpecialCharSet();
			
			newSpecialCharSet.setName(specialCharSet.getName());
			newSpecialCharSet.setLength(specialCharSet.getLength());
			
			container.store(newSpecialCharSet);
			container.deactivate(newSpecialCharSet, 1);
			container.commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static void saveSpecialChar(SpecialChar specialChar)
	{
		ObjectContainer container = null;
		
		try
		{
			if(specialChar == null) return;
			
			container = openDatabase4Add();
			if(container == null) return;
			
			// Duplicates are not checked here; isSpecialCharExist answers that separately.
			SpecialChar newSpecialChar = new SpecialChar();
			
			newSpecialChar.setValue(specialChar.getValue());
			newSpecialChar.setCharSetName(specialChar.getCharSetName());
			
			container.store(newSpecialChar);
			container.deactivate(newSpecialChar, 1);
			container.commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static void saveSpecialCharLatest(SpecialCharLatest specialCharLatest)
	{
		ObjectContainer container = null;
		
		try
		{
			if(specialCharLatest == null) return;
			
			container = openDatabase4Add();
			if(container == null) return;
			
			// Loads all recent entries newest first, with the highest sequence at index 0. The
			// loops below depend on this order when they shift sequences.
			Query query = container.query();
			query.constrain(SpecialCharLatest.class);
			query.descend("sequence").orderDescending();
			List<SpecialCharLatest> lstSpecialCharLatests = query.execute();
			
			SpecialCharLatest specialCharLatestExist = null;
			
			// Looks for an entry with the same value and charSetName. A stored entry with a null
			// value or set name throws here; the exception is caught and nothing is committed.
			for(SpecialCharLatest specialCharLatestOld : lstSpecialCharLatests)
			{
				if(specialCharLatestOld.getValue().equals(specialCharLatest.getValue())
				&& specialCharLatestOld.getCharSetName().equals(specialCharLatest.getCharSetName()))
				{
					specialCharLatestExist = specialCharLatestOld;
					break;
				}
			}
			
			// Reusing an entry moves the match to the top. For example, with sequences 5,4,3,2,1
			// and the match at index 2 (sequence 3), the entries at indexes 0 and 1 become 4 and
			// 3, and the match gets the size, 5.
			if(specialCharLatestExist != null)
			{
				int index = lstSpecialCharLatests.indexOf(specialCharLatestExist);
				SpecialCharLatest specialCharLatestUpdate = null;
				
				// Only the newer entries above the match shift down by one; older ones keep their
				// numbers. If sequences ran 1..size before the call, they still do afterwards.
				for(int i = 0; i < index; i++)
				{
					specialCharLatestUpdate = lstSpecialCharLatests.get(i);
					specialCharLatestUpdate.setSequence(specialCharLatestUpdate.getSequence() - 1);
					container.store(specialCharLatestUpdate);
				}
				
				specialCharLatestExist.setSequence(lstSpecialCharLatests.size());
				container.store(specialCharLatestExist);
			}
			else
			{
				SpecialCharLatest newSpecialCharLatest = new SpecialCharLatest();
				newSpecialCharLatest.setValue(specialCharLatest.getValue());
				newSpecialCharLatest.setCharSetName(specialCharLatest.getCharSetName());
				
				if(lstSpecialCharLatests == null)
				{
					newSpecialCharLatest.setSequence(1);
				}
				else
				{
					// A list of exactly ten drops its oldest entry. Sequences 10..2 at indexes
					// 0..8 become 9..1, the entry at index 9 (sequence 1) is deleted, and the new
					// entry takes 10.
					if(lstSpecialCharLatests.size() == 10)
					{
						SpecialCharLatest specialCharLatestUpdate = null;
						
						for(int i = 0; i < 9; i++)
						{
							specialCharLatestUpdate = lstSpecialCharLatests.get(i);
							specialCharLatestUpdate.setSequence(specialCharLatestUpdate.getSequence() - 1);
							container.store(specialCharLatestUpdate);
						}
						
						container.delete(lstSpecialCharLatests.get(9));
						newSpecialCharLatest.setSequence(10);
					}
					else
					{
						// Below ten entries the new one goes on top; for example, three stored
						// entries give the new one sequence 4.
						newSpecialCharLatest.setSequence(lstSpecialCharLatests.size() + 1);
					}
				}
				
				container.store(newSpecialCharLatest);
				container.deactivate(newSpecialCharLatest, 1);
			}
			
			// One commit covers all shifted, deleted and new entries, so they are written
			// together.
			container.commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static void deleteSpecialCharSet(String charSetName)
	{
		ObjectContainer container = null;
		Query query = null;
		List<SpecialCharSet> lstSpecialCharSets = null;
		
		try
		{
			// Null or blank names return before the database is opened.
			if(charSetName == null || charSetName.trim().equals("")) return;
			
			container = openDatabase();
			if(container == null) return;
			
			query = container.query();
			query.constrain(SpecialCharSet.class);
			query.descend("name").constrain(charSetName).equal();
			lstSpecialCharSets = query.execute();
			if(lstSpecialCharSets == null || lstSpecialCharSets.isEmpty()) return;
			
			// Deletes only the first set with that name. The characters belonging to the set stay
			// until deleteSpecialChars is called.
			container.delete(lstSpecialCharSets.get(0));
			container.commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static void deleteSpecialChars(String charSetName)
	{
		ObjectContainer container = null;
		Query query = null;
		List<SpecialChar> lstSpecialChars = null;
		
		try
		{
			if(charSetName == null || charSetName.trim().equals("")) return;
			
			container = openDatabase();
			if(container == null) return;
			
			query = container.query();
			query.constrain(SpecialChar.class);
			query.descend("charSetName").constrain(charSetName).equal();
			lstSpecialChars = query.execute();
			if(lstSpecialChars == null || lstSpecialChars.isEmpty()) return;
			
			// Unlike the set and single-character deletes, this removes every matching character
			// before the one commit.
			for(SpecialChar specialChar : lstSpecialChars)
			{
				container.delete(specialChar);
			}
			
			container.commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static void deleteSpecialChar(String charValue, String charSetName)
	{
		ObjectContainer container = null;
		Query query = null;
		List<SpecialChar> lstSpecialChars = null;
		
		try
		{
			if(charValue == null || charValue.trim().equals("")) return;
			if(charSetName == null || charSetName.trim().equals("")) return;
			
			container = openDatabase();
			if(container == null) return;
			
			query = container.query();
			query.constrain(SpecialChar.class);
			query.descend("value").constrain(charValue).equal();
			query.descend("charSetName").constrain(charSetName).equal();
			lstSpecialChars = query.execute();
			if(lstSpecialChars == null || lstSpecialChars.isEmpty()) return;
			
			// Both value and charSetName must match, and only the first match is deleted.
			container.delete(lstSpecialChars.get(0));
			container.commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static boolean isSpecialCharSetExist(String charSetName)
	{
		ObjectContainer container = null;
		Query query = null;
		List<SpecialCharSet> lstSpecialCharSets = null;
		
		try
		{
			container = openDatabase();
			// A failure to open, or any exception below, reports the set as existing. A caller
			// that blocks duplicates therefore also blocks adding when the database is
			// unavailable.
			if(container == null) return true;
			
			query = container.query();
			query.constrain(SpecialCharSet.class);
			query.descend("name").constrain(charSetName).equal();
			
			lstSpecialCharSets = query.execute();
			
			if(lstSpecialCharSets == null || lstSpecialCharSets.isEmpty()) return false;
			
			return true;
		}
		catch(Exception e)
		{
			return true;
		}
		finally
		{
			closeDatabase(container);
		}
	}
	
	public static boolean isSpecialCharExist(String charValue, String charSetName)
	{
		ObjectContainer container = null;
		Query query = null;
		List<SpecialChar> lstSpecialChars = null;
		
		try
		{
			container = openDatabase();
			if(container == null) return true;
			
			query = container.query();
			query.constrain(SpecialChar.class);
			// Both descend constraints on the one query must hold, so a value counts only within
			// the given set. As above, failures answer true.
			query.descend("value").constrain(charValue).equal();
			query.descend("charSetName").constrain(charSetName).equal();
			
			lstSpecialChars = query.execute();
			
			if(lstSpecialChars == null || lstSpecialChars.isEmpty()) return false;
			
			return true;
		}
		catch(Exception e)
		{
			return true;
		}
		finally
		{
			closeDatabase(container);
		}
	}
}
