/*
 * Runs one Task.call that reads every conversation through ConversationDao, collects each
 * conversation's message table name, and then updates every table so rows with status send_going
 * get send_fail. The database comes from the shared DatabaseManager and is opened and closed once
 * per table. The method does not wait for or read the task's result.
 */
package cn.jpush.im.android.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.cache.ConversationDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class FailedSendMarker
{

	public FailedSendMarker(Context context)
	{
		this.context = context;
	}

	// Sets every message still in the sending state to failed, in all message tables.
	public final void markSendingAsFailed()
	{
		Task.call(new Callable<Object>() {

			@Override
			public final Object call()
				throws Exception
			{
				List tableNames = new ArrayList();
				// loadAll gets an empty list as its argument; a null or empty result leaves
				// tableNames empty, so no table is touched.
				List entries = ConversationDao.loadAll(new ArrayList());
				if (entries != null && entries.size() > 0)
				{
					for (Iterator iterator = entries.iterator(); iterator.hasNext();)
						tableNames.add(((ConversationImpl)iterator.next()).getTableName());
				}

				(new StringBuilder("[getAllMsgTableNames] msgTableNames = ")).append(tableNames);
				Logger.debug();
				if (tableNames.size() > 0)
				{
					Iterator tableIterator = tableNames.iterator();
					// The loop ends when the iterator has no more names; duplicate table names
					// would just run the same update again, which then finds no send_going rows.
					do
					{
						if (!tableIterator.hasNext())
							break;
						String tableName = (String)tableIterator.next();
						// Each openDatabase is paired with the closeDatabase at the end of the
						// same pass, so every table gets its own open and close.
						SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
						ContentValues values = new ContentValues();
						values.put("status", MessageStatus.send_fail.toString());
						// The match is on the exact text of send_going.toString(); affectRows is
						// the count changed, for example 0 for a table with no message still being
						// sent.
						int affectRows = database.update(tableName, values, "status= ?", new String[] {
								MessageStatus.send_going.toString()
							});
						(new StringBuilder("[updateStatusInSpecificTable] tableName = ")).append(tableName).append(" affectRows = ").append(affectRows);
						Logger.debug();
						DatabaseManager.getInstance(context).closeDatabase();
					} while (true);
				}
				return null;
			}
		});
	}

	private Context context;
}
