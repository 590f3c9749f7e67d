/*
 * Records how long each page or Activity stays in front, groups these visits into sessions, keeps
 * the running session report in a local cache and hands reports to an upload queue. Start calls
 * stamp the start time on the caller's thread. They then queue a task that uses the gap since the
 * last end to decide whether a new session begins; a new session uploads a fresh opening report
 * together with the previous cached one. End calls turn the elapsed time into a page entry and
 * queue a task that rebuilds and rewrites the cached report from all entries. Starts and ends must
 * alternate with one page open at a time, queued work runs in order on one background thread, and
 * lock guards the page list and cached report between threads.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.Configs;
import cn.jpush.android.control.PreferenceProxy;
import cn.jpush.android.util.IdentityUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushUtils;
import cn.jpush.android.util.ReportCache;
import cn.jpush.android.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户页面访问追踪类
 * desc: 保存用户在使用应用程序过程中访问的页面记录,并提交上报.
 */
public class SessionTracker {

	/**
	 * Single shared instance, created on first use by getInstance.
	 */
	private static SessionTracker instance = null;
	/**
	 * One worker thread, so queued start and end tasks run one at a time in submission order, and
	 * preference, cache and upload work stays off the caller's thread.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Name of the page or Activity class currently open; end calls must match it to record a
	 * visit.
	 */
	private String currentPage = null;
	/**
	 * Session key written into every report; built for a new session by buildReport and reloaded
	 * from preferences when a session continues.
	 */
	private String reportKey = null;
	/**
	 * Completed visits of the current session, in order; every end task serializes the whole list,
	 * so it is reset when a session's report is uploaded.
	 */
	private ArrayList<PageSession> pageSessions = new ArrayList<PageSession>();
	/**
	 * Gap in seconds between the last end and the next start above which a new session begins;
	 * multiplied by 1000 to compare with millisecond times.
	 */
	private long timeoutSeconds = 30;
	/**
	 * Millisecond times of the open visit's start and the last visit's end; their difference gives
	 * a visit duration, and the gap to the next start decides new sessions.
	 */
	private long sessionStartTime = 0;
	private long sessionEndTime = 0;
	/**
	 * Set by each start task and read by the next end task to decide whether cached entries belong
	 * to the current session.
	 */
	private boolean isNewSession = false;
	/**
	 * True until the first start task passes the registration check; that task compares with the
	 * persisted end time because sessionEndTime is still zero in a new process.
	 */
	private boolean firstLaunch = true;
	/**
	 * True until the first end task runs; only that task merges page entries from the cached
	 * report into the in-memory list.
	 */
	private boolean pendingRestore = true;
	/**
	 * Whether a start is recorded without a matching end; enforces strict alternation of start and
	 * end calls.
	 */
	private boolean sessionActive = false;
	public static boolean sessionStarted = false;
	public static boolean sessionEnded = false;
	private boolean enabled = true;
	/**
	 * Start time of the last Activity visit ended; used as the session start when no start time
	 * was persisted.
	 */
	private long lastStartTime = 0;
	private WeakReference<JSONObject> cachedReportRef = null;
	/**
	 * In-memory copy of the cached report, loaded lazily by getCachedReport and replaced by every
	 * end task.
	 */
	private JSONObject cachedReport = null;
	/**
	 * Guards pageSessions and cachedReport, which are touched both on the caller's thread and on
	 * the worker thread.
	 */
	private Object lock = new Object();
	private static final String[] STRINGS;

	// Encoded string table, decoded once at class load
	static {
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				// The XOR key cycles with position: positions 0, 5, 10 use the first key, 1, 6, 11
				// the second, and 4, 9, 14 fall to the default.
				switch (pos % 5) {
				case 0:
					key = 104;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 117;
					break;
				case 3:
					key = 68;
					break;
				default:
					key = 27;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			// Entries are later read by fixed index, so the order of the table must not change.
			STRINGS[index] = new String(chars).intern();
		}
	}

	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private SessionTracker() {

	}

	/** 是否开启页面访问追踪功能,默认开启 */
	public final boolean isEnabled() {
		return enabled;
	}

	/** 设置是否关闭页面访问追踪功能,默认开启 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/** 设置页面访问追踪会话超时时间.会话超时时间默认30秒,超过该时间视为会话结束.*/
	public final void setTimeout(long timeoutSec) {
		// Takes effect at the next start decision; with zero, any gap above 0 ms starts a new
		// session.
		this.timeoutSeconds = timeoutSec;
	}

	/** 获取实例 */
	public static SessionTracker getInstance() {
		// Creates the instance only when none exists; later calls return the same object.
		if (instance == null) {
			synchronized (SessionTracker.class) {
				instance = new SessionTracker();
			}
		}
		return instance;
	}

	/** 用于记录当前页面访问开始,与endPage(Context context,String pageName)配合使用. */
	public final void startPage(Context context, String pageName) {
		// A second start before an end is logged and ignored, leaving the first page open.
		if (sessionActive) {
			Logger.error(STRINGS[11], STRINGS[12]);
			return;
		}
		// Set on the caller's thread so the matching end can compute the duration even before the
		// queued task has run.
		sessionActive = true;
		currentPage = pageName;
		sessionStartTime = System.currentTimeMillis();
		try {
			executor.execute(new Runnable() {

				@Override
				public void run() {
					 // Without a valid registration no session decision or upload happens, and
					 // firstLaunch stays true for the next start.
					 if (!Configs.isValidRegistered()) {
						Logger.logNotRegistered();
						return;
					}

					if (firstLaunch) { // first launch
						firstLaunch = false;
						Logger.logSessionState();
						long lastEndTime = PreferenceProxy.getLong(context, STRINGS[6], -1L);
						// Default -1 means no end time was ever saved, which always means a new
						// session. With a 30 s timeout, last end at 1,000,000 ms and start at
						// 1,040,000 ms give a 40,000 ms gap, over 30,000, so a new session starts.
						isNewSession = (lastEndTime == -1L || (sessionStartTime - lastEndTime) > timeoutSeconds * 1000);
					} else {
						isNewSession = ((sessionStartTime - sessionEndTime) > timeoutSeconds * 1000);
					}

					if (isNewSession) { // new session
						Logger.logSessionState();
						JSONArray reports = new JSONArray();
						// Opening report of the new session; building it also persists the session
						// start time and a new reportKey.
						JSONObject curReport = buildReport(context, sessionStartTime);
						if (curReport != null) {
							reports.put(curReport);
						}
						synchronized (lock) {
							// The cached report still describes the previous session; if non-empty
							// it gets a fixed field value and the current report time, is removed
							// from cache and memory, and the page list is reset so its visits are
							// not carried over.
							curReport = getCachedReport(context);
							if (curReport != null && curReport.length() > 0) {
								try {
									curReport.put(STRINGS[10], STRINGS[9]);
									curReport.put(STRINGS[4], Configs
											.getReportTime());
								} catch (Exception e) {

								}
								ReportCache.writeCache(context, STRINGS[3], null);
								cachedReport = null;
								pageSessions = new ArrayList<PageSession>();
							}
						}
						// The upload batch holds the new opening report followed by the previous
						// session's report, each only when present.
						if (curReport != null && curReport.length() > 0)
						{
							reports.put(curReport);
						}
						ReportCache.submitUpload(context, reports);
					} else {
						// Continuing session: reuse the key persisted by this session's
						// buildReport so later reports join the same session.
						reportKey = PreferenceProxy.getString(context, STRINGS[0], null);
					}
				}
			});
		} catch (Exception e) {
			// If the executor rejects the task, the start stays recorded on this thread but no
			// session decision is made.
			return;
		}
	}

	/** 用于记录当前页面访问结束,与startPage(Context context,String pageName)配合使用. */
	public final void endPage(Context context, String pageName) {
		// An end without a start is logged and ignored.
		if (!sessionActive) {
			Logger.error(STRINGS[11], STRINGS[19]);
			return;
		}
		// The flag is cleared before the name check, so an end with a different name still closes
		// the open page but records no visit.
		sessionActive = false;
		if (currentPage == null || !currentPage.equals(pageName)) {
			Logger.error(STRINGS[11], STRINGS[20]);
			return;
		}

		sessionEndTime = System.currentTimeMillis();

		// Whole seconds by integer division, e.g. 12,500 ms gives 12.
		long duration = (sessionEndTime - sessionStartTime) / 1000L;

		PageSession pageSession = new PageSession(currentPage, duration);
		// Added under the lock because the worker thread may be serializing or replacing this list
		// at the same time.
		synchronized (lock) {
			pageSessions.add(pageSession);
		}

		try {
			executor.execute(new Runnable() {

				@Override
				public void run() {
					if (context == null) {
						return;
					}

					synchronized (lock) {

						// Persisting the end time lets the first start of a later process decide
						// whether it continues this session.
						PreferenceProxy.putLong(context, STRINGS[6], sessionEndTime);
						PreferenceProxy.putLong(context, STRINGS[8], sessionEndTime);

						// On the first end in this process, if the session continues, visits saved
						// in the cached report are placed ahead of the new ones so the report
						// keeps the whole session in order.
						if (pendingRestore) {
							pendingRestore = false;

							if (!isNewSession
									&& getCachedReport(context) != null) {
								JSONArray pageArray = getCachedReport(context)
										.optJSONArray(STRINGS[2]);
								if (pageArray != null) {
									ArrayList<PageSession> cachedPageSessions = new ArrayList<PageSession>();
									for (int i = 0; i < pageArray.length(); i++) {
										try {
											JSONObject pageSessionJson = pageArray
													.optJSONObject(i);
											if (pageSessionJson != null) {
												@SuppressWarnings("unchecked")
												Iterator<String> itrPage = pageSessionJson
														.keys();
												// Each cached entry is an object whose first key is
												// the page name mapped to its duration in seconds; a
												// malformed entry is logged and skipped.
												if (itrPage.hasNext()) {
													String key = itrPage.next();
													long value = pageSessionJson
															.getLong(key);
													PageSession ps = new PageSession(
															key, value);
													cachedPageSessions.add(ps);
												}
											}
										} catch (Exception e) {
											e.getMessage();
											Logger.logException();
										}
									}
									cachedPageSessions.addAll(pageSessions);
									pageSessions = new ArrayList<PageSession>();
									pageSessions.addAll(cachedPageSessions);
								}
							}
						}

						JSONObject oldReport = getCachedReport(context);
						if (oldReport == null) {
							oldReport = new JSONObject();
						}
						// Rebuilt from the full list on every end and replacing the stored array,
						// e.g. visits home 12 s and list 5 s give [{"home":12},{"list":5}].
						JSONArray pageArray = new JSONArray();
						for (int i = 0; i < pageSessions.size(); i++) {
							PageSession ps = pageSessions.get(i);
							JSONObject tempPageObject = new JSONObject();
							try {
								tempPageObject.put(ps.pageName, ps.duration);
								pageArray.put(tempPageObject);
							} catch (JSONException e) {
							}
						}
						if (pageArray.length() > 0) {
							try {
								oldReport.put(STRINGS[2], pageArray);
							} catch (JSONException e) {
							}
						}

						// A report that is still empty, with nothing cached and no visits, is
						// neither stamped nor written.
						if (oldReport.length() > 0) {
							try {
								JSONObject report = oldReport;
								// Session duration counts from the start saved by buildReport,
								// e.g. saved 1,000,000 ms and end 1,045,000 ms give 45. If none
								// was saved, lastStartTime is used and persisted, with 10 seconds
								// when that difference is not positive.
								long startTime = PreferenceProxy.getLong(context,
										STRINGS[7], 0L);
								long duration = 10;
								if (startTime == 0) {
									duration = (sessionEndTime - lastStartTime) > 0 ? (sessionEndTime - lastStartTime)/ 1000 : 10;
									PreferenceProxy.putLong(
											context,
													STRINGS[7],
											lastStartTime);
								} else {
									duration = (sessionEndTime - startTime) / 1000;
								}
								// The report is restamped on every end; if one put throws, the
								// puts after it are skipped for this round.
								report.put(STRINGS[1], duration);
								report.put(STRINGS[4], Configs.getReportTime());
								report.put(STRINGS[0], reportKey);
								SessionTracker.putDeviceInfo(report);

							} catch (Exception e) {
							}

							cachedReport = oldReport;
							if (cachedReport != null) {
								try {
									// Passes the serialized report's byte size in the named
									// charset to the cache before the report is written.
									ReportCache
											.trimCache(
													context,
													cachedReport.toString()
															.getBytes(STRINGS[5]).length);
								} catch (UnsupportedEncodingException e) {
								} catch (Exception e) {
									e.getMessage();
									Logger.logException();
								}
							}
							// Saved so the running report survives a process exit until a new
							// session uploads it.
							ReportCache.writeCache(context, STRINGS[3],
									oldReport);
						}
					}
				}
			});
		} catch (Exception e) {
			return;
		}
	}

	/** 用于记录当前页面Activity访问开始,与endActivitySession(Context context)配合使用. */
	public final void startActivitySession(Context context) {
		// Stops on disabled tracking, a null or Application context, and throws when this method
		// is not called from an Activity subclass.
		if (!verifyCaller(context, STRINGS[14])) {
			return;
		}
		// Set once the caller check passes, even when the call is then ignored as a duplicate
		// start.
		sessionStarted = true;

		if (sessionActive) {
			Logger.error(STRINGS[11], STRINGS[13]);
			return;
		}
		sessionActive = true;
		sessionStartTime = System.currentTimeMillis();
		// Activity visits are named by the Activity's class name, which endActivitySession must
		// match.
		currentPage = context.getClass().getName();

		try {
			executor.execute(new Runnable() {

				@Override
				public void run() {
					 if (!Configs.isValidRegistered()) {
						Logger.logNotRegistered();
						return;
					}

					// Same session decision, upload and key reuse as in startPage.
					if (firstLaunch) { // first launch
						firstLaunch = false;
						Logger.logSessionState();
						long lastEndTime = PreferenceProxy.getLong(context,
								STRINGS[6], -1L);
						isNewSession = (lastEndTime == -1L || (sessionStartTime
								- lastEndTime) > timeoutSeconds * 1000);

					} else {
						isNewSession = ((sessionStartTime - sessionEndTime) > timeoutSeconds * 1000);
					}

					if (isNewSession) { // new session
						Logger.logSessionState();
						JSONArray reports = new JSONArray();
						JSONObject curReport = buildReport(context, sessionStartTime);
						if (curReport != null) {
							reports.put(curReport);
						}
						synchronized (lock) {
							curReport = getCachedReport(context);
							if (curReport != null && curReport.length() > 0) {
								try {
									curReport.put(STRINGS[10], STRINGS[9]);
									curReport.put(STRINGS[4], Configs
											.getReportTime());
								} catch (Exception e) {

								}
								ReportCache.writeCache(context, STRINGS[3], null);
								cachedReport = null;
								pageSessions = new ArrayList<PageSession>();
							}
						}
						if (curReport != null && curReport.length() > 0) {
							reports.put(curReport);
						}
						ReportCache.submitUpload(context, reports);
					} else {
						reportKey = PreferenceProxy.getString(context,
								STRINGS[0], null);
					}
				}
			});
		} catch (Exception e) {
			return;
		}
	}

	/** 用于记录当前页面Activity访问结束,与startActivitySession(Context context)配合使用. */
	public final void endActivitySession(Context context) {
		if (!verifyCaller(context, STRINGS[17])) {
			return;
		}
		// Set once the caller check passes, even when no visit is then recorded.
		sessionEnded = true;

		if (!sessionActive) {
			Logger.error(STRINGS[11], STRINGS[18]);
			return;
		}
		sessionActive = false;
		// A different Activity class ends the open visit without recording it, since the flag was
		// already cleared.
		if (currentPage == null
				|| !currentPage.equals(context.getClass().getName())) {
			Logger.logIgnoredCall();
			return;
		}

		sessionEndTime = System.currentTimeMillis();

		long duration = (sessionEndTime - sessionStartTime) / 1000L;

		PageSession pageSession = new PageSession(currentPage, duration);
		synchronized (lock) {
			pageSessions.add(pageSession);
		}
		// Kept as the fallback session start for the report duration when no start time was
		// persisted.
		lastStartTime = sessionStartTime;

		try {
			executor.execute(new Runnable() {

				@Override
				public void run() {
					if (context == null) {
						return;
					}

					// Same persistence, restore of cached visits and report rebuild as in endPage.
					synchronized (lock) {
						PreferenceProxy.putLong(context,
								STRINGS[6], sessionEndTime);
						PreferenceProxy.putLong(context,
								STRINGS[8], sessionEndTime);

						if (pendingRestore) {
							pendingRestore = false;
							if (!isNewSession
									&& getCachedReport(context) != null) {
								JSONArray pageArray = getCachedReport(context)
										.optJSONArray(STRINGS[2]);
								if (pageArray != null) {
									ArrayList<PageSession> cachedPageSessions = new ArrayList<PageSession>();
									for (int i = 0; i < pageArray.length(); i++) {
										try {
											JSONObject pageSessionJson = pageArray
													.optJSONObject(i);
											if (pageSessionJson != null) {
												@SuppressWarnings("unchecked")
												Iterator<String> itrPage = pageSessionJson
														.keys();
												if (itrPage.hasNext()) {
													String key = itrPage.next();
													long value = pageSessionJson
															.getLong(key);
													PageSession ps = new PageSession(
															key, value);
													cachedPageSessions.add(ps);
												}
											}
										} catch (Exception e) {
											e.getMessage();
											Logger.logException();
										}
									}
									cachedPageSessions.addAll(pageSessions);
									pageSessions = new ArrayList<PageSession>();
									pageSessions.addAll(cachedPageSessions);
								}
							}
						}

						JSONObject oldReport = getCachedReport(context);
						if (oldReport == null) {
							oldReport = new JSONObject();
						}
						JSONArray pageArray = new JSONArray();
						for (int i = 0; i < pageSessions.size(); i++) {
							PageSession ps = pageSessions.get(i);
							JSONObject tempPageObject = new JSONObject();
							try {
								tempPageObject.put(ps.pageName, ps.duration);
								pageArray.put(tempPageObject);
							} catch (JSONException e) {
							}
						}
						if (pageArray.length() > 0) {
							try {
								oldReport.put(STRINGS[2], pageArray);
							} catch (JSONException e) {
							}
						}

						if (oldReport.length() > 0) {
							try {
								JSONObject report = oldReport;
								long startTime = PreferenceProxy.getLong(context,
										STRINGS[7], 0L);
								long duration = 10;
								if (startTime == 0) {
									// E.g. lastStartTime 2,000,000 ms and end 2,030,000 ms give
									// 30; if the end is not after it, 10 is used.
									duration = (sessionEndTime - lastStartTime) > 0 ? (sessionEndTime - lastStartTime)/ 1000 : 10;
									PreferenceProxy.putLong(
											context,
											STRINGS[7],
											lastStartTime);
								} else {
									duration = (sessionEndTime - startTime) / 1000;
								}
								report.put(STRINGS[1], duration);
								report.put(STRINGS[4], Configs.getReportTime());
								report.put(STRINGS[0], reportKey);
								SessionTracker.putDeviceInfo(report);
							} catch (Exception e) {
							}
							cachedReport = oldReport;
							if (cachedReport != null) {
								try {
									ReportCache
											.trimCache(
													context,
													cachedReport.toString()
															.getBytes(STRINGS[5]).length);
								} catch (UnsupportedEncodingException e) {
								} catch (Exception e) {
									e.getMessage();
									Logger.logException();
								}
							}
							ReportCache.writeCache(context, STRINGS[3],
									oldReport);
						}
					}
				}
			});
		} catch (Exception e) {
			return;
		}
	}

	/** 用于结束当前仍在进行的页面访问记录. */
	public final void endSession(Context context) {
		try {
			// Closes whatever page or Activity is open without checking its name, and does nothing
			// when none is open; every exception, including executor rejection, is swallowed.
			if (currentPage == null || !sessionActive) {
				return;
			}
			sessionActive = false;

			sessionEndTime = System.currentTimeMillis();

			long duration = (sessionEndTime - sessionStartTime) / 1000L;

			PageSession pageSession = new PageSession(currentPage, duration);
			synchronized (lock) {
				pageSessions.add(pageSession);
			}

			try {
				executor.execute(new Runnable() {

					@Override
					public void run() {
						if (context == null) {
							return;
						}

						// Same persistence, restore of cached visits and report rebuild as in
						// endPage.
						synchronized (lock) {
							PreferenceProxy.putLong(context,
									STRINGS[6], sessionEndTime);
							PreferenceProxy.putLong(
									context,
									STRINGS[8],
									sessionEndTime);
							if (pendingRestore) {
								pendingRestore = false;
								if (!isNewSession
										&& getCachedReport(context) != null) {
									JSONArray pageArray = getCachedReport(
											context).optJSONArray(STRINGS[2]);
									if (pageArray != null) {
										ArrayList<PageSession> cachedPageSessions = new ArrayList<PageSession>();
										for (int i = 0; i < pageArray.length(); i++) {
											try {
												JSONObject pageSessionJson = pageArray
														.optJSONObject(i);
												if (pageSessionJson != null) {
													@SuppressWarnings("unchecked")
													Iterator<String> itrPage = pageSessionJson
															.keys();
													if (itrPage.hasNext()) {
														String key = itrPage
																.next();
														long value = pageSessionJson
																.getLong(key);
														PageSession ps = new PageSession(
																key, value);
														cachedPageSessions
																.add(ps);
													}
												}
											} catch (Exception e) {
												e.getMessage();
												Logger.logException();
											}
										}
										cachedPageSessions.addAll(pageSessions);
										pageSessions = new ArrayList<PageSession>();
										pageSessions.addAll(cachedPageSessions);
									}
								}
							}

							JSONObject oldReport = getCachedReport(context);
							if (oldReport == null) {
								oldReport = new JSONObject();
							}
							JSONArray pageArray = new JSONArray();
							for (int i = 0; i < pageSessions.size(); i++) {
								PageSession ps = pageSessions.get(i);
								JSONObject tempPageObject = new JSONObject();
								try {
									tempPageObject.put(ps.pageName, ps.duration);
									pageArray.put(tempPageObject);
								} catch (JSONException e) {
								}
							}
							if (pageArray.length() > 0) {
								try {
									oldReport.put(STRINGS[2], pageArray);
								} catch (JSONException e) {
								}
							}

							if (oldReport.length() > 0) {
								try {
									JSONObject report = oldReport;
									long startTime = PreferenceProxy.getLong(
											context,
											STRINGS[7], 0L);
									long duration = 10;
									if (startTime == 0) {

										// No persisted start: fall back to lastStartTime, or 10
										// seconds when the difference is not positive, and persist
										// that start.
										duration = (sessionEndTime - lastStartTime) > 0 ? (sessionEndTime - lastStartTime) / 1000
												: 10;
										PreferenceProxy.putLong(
												context,
												STRINGS[7],
												lastStartTime);
									} else {
										duration = (sessionEndTime - startTime) / 1000;
									}
									report.put(STRINGS[1], duration);
									report.put(STRINGS[4],
											Configs.getReportTime());
									report.put(STRINGS[0], reportKey);
									SessionTracker.putDeviceInfo(report);
								} catch (Exception e) {
								}
								cachedReport = oldReport;
								if (cachedReport != null) {
									try {
										ReportCache
												.trimCache(
														context,
														cachedReport
																.toString()
																.getBytes(
																		STRINGS[5]).length);
									} catch (UnsupportedEncodingException e) {
									} catch (Exception e) {
										e.getMessage();
										Logger.logException();
									}
								}
								ReportCache.writeCache(context, STRINGS[3],
										oldReport);
							}
						}
					}
				});
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Checks run in order: disabled tracking and a null context are ignored, an Application
	 * context logs an error naming the method, and only then is the stack inspected; a failed
	 * stack check throws SecurityException instead of returning false.
	 */
	private boolean verifyCaller(Context context, String methodName) {
		if (!enabled) {
			Logger.logIgnoredCall();
			return false;
		}

		if (context == null) {
			Logger.logIgnoredCall();
			return false;
		}

		if (context instanceof Application) {
			Logger.error(STRINGS[11], STRINGS[22] + methodName);
			return false;
		}

		if (!isActivityCaller(methodName)) {
			throw new SecurityException(STRINGS[23]);
		}

		return true;
	}

	/**
	 * Reads one identity string and stores the first two parts of its split under two report keys;
	 * put failures propagate to the caller.
	 */
	private static void putDeviceInfo(JSONObject report) throws JSONException {
		String info = IdentityUtils.getDeviceIdentity();
		String deviceId = info.split("")[0];
		String anid = info.split("")[1];
		report.put(STRINGS[15], deviceId);
		report.put(STRINGS[16], anid);
	}

	/**
	 * Persists sessionStartTime as the session start, while the timestamp argument only feeds the
	 * key. The key hashes the app key and device id, each only if non-empty, followed by the
	 * timestamp, and is persisted for reuse. Returns null when unregistered or a put fails, after
	 * the key and start time are already saved.
	 */
	private JSONObject buildReport(Context context, long timestamp) {
		PreferenceProxy.putLong(context, STRINGS[7], sessionStartTime);
		StringBuilder sbKey = new StringBuilder();
		String appKey = PushUtils.getAppKey(context);
		if (!StringUtils.isEmpty(appKey)) {
			sbKey.append(appKey);
		}
		String deviceId = PushUtils.getTelephonyDeviceId(context, "");
		if (!StringUtils.isEmpty(deviceId)) {
			sbKey.append(deviceId);
		}
		sbKey.append(timestamp);
		reportKey = PushUtils.hashString(sbKey.toString());
		PreferenceProxy.putString(context, STRINGS[0], reportKey);

		JSONObject report = new JSONObject();
		try {
			 if (!Configs.isValidRegistered()) {
				Logger.logNotRegistered();
				return null;
			}
			putDeviceInfo(report);
			report.put(STRINGS[4], Configs.getReportTime());
			report.put(STRINGS[0], reportKey);
			report.put(STRINGS[10], STRINGS[21]);
		} catch (JSONException e) {
			return null;
		}
		return report;
	}

	/**
	 * Reads the cache only while the field is null, so a null read is retried on every call;
	 * callers hold lock.
	 */
	private JSONObject getCachedReport(Context context) {
		if (cachedReport == null) {
			cachedReport = ReportCache.readCache(context, STRINGS[3]);
		}
		return cachedReport;
	}

	// Checks that a method with the given name on the call stack belongs to an Activity subclass
	private static boolean isActivityCaller(String methodName) {
		// Searches the frames of this call for every method with the given name; for each match
		// the class is loaded and its superclass chain walked, allowing the call if Activity
		// appears anywhere above it. A class that fails to load ends the search with whatever was
		// found so far.
		StackTraceElement[] trace = (new Throwable()).getStackTrace();
		boolean allowed = false;
		// A trace shorter than two frames is always denied.
		if (trace.length >= 2) {
			try {
				int stackIndex = 0;
				for (stackIndex = 0; stackIndex < trace.length; stackIndex++) {
					if (trace[stackIndex].getMethodName().equals(methodName)) {
						Class<?> clazz = Class.forName(trace[stackIndex]
								.getClassName());
						while (clazz.getSuperclass() != null) {
							if (clazz.getSuperclass() == Activity.class) {
								allowed = true;
								break;
							}
							clazz = clazz.getSuperclass();
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return allowed;
	}

}
