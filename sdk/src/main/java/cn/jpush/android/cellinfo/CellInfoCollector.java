/*
 * Reads the device's current cell location and operator code from Android's TelephonyManager and
 * turns them into JSON for the caller. When the check on strings[0] passes, the constructor
 * registers a PhoneStateListener whose only effect is to keep the latest signal level in a field,
 * which getNeighboringCids later pairs with the serving cell id. collectCellInfo is the main
 * entry: it clears its per-call fields, fills them from a GSM or CDMA location, then builds one
 * JSON object per cell pair, or returns a single CDMA object when a CDMA location was read. The
 * CDMA helpers also update shared fields such as baseStationId, and append each record they build
 * to records. All string keys and arguments come from the strings table filled in the static
 * initializer.
 */
package cn.jpush.android.cellinfo;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellInfoCollector {
	
	/**
	 * Set only when the constructor's check passes; otherwise it and telephonyManager stay null.
	 */
	private CellInfoCollector.SignalListener listener;
	private TelephonyManager telephonyManager;
	/**
	 * Last value delivered to SignalListener.onSignalStrengthChanged; it stays 0 until the first
	 * callback arrives.
	 */
	private int signalStrength = 0;
	/**
	 * Every CdmaRecord built by collectCdmaCells, buildCdmaJson or collectCellInfo is appended
	 * here; no method in this class reads or removes entries.
	 */
	private ArrayList<CellRecord> records;
	private Context context = null;
	/**
	 * Text form of the last CDMA record, written by buildCdmaJson and by the CDMA branch of
	 * collectCellInfo.
	 */
	private String lastJson;
	private int baseStationId = 0;

	/**
	 * Serving GSM cell id; collectCellInfo resets it to 0, and while it is 0 getNeighboringCids
	 * returns an empty array.
	 */
	private int cellId = 0;
	private boolean cdmaFound = false;
	private boolean gsmFound = false;
	private int lac = 0;
	private double latitude = 0.0D;
	private double longitude = 0.0D;
	private int mcc = 0;
	private int mnc = 0;
	private int networkId = 0;
	private int cdmaMnc = 0;
	private String networkTypeName = "";
	private String deviceId = "";
	private String operatorName = "";

	/**
	 * If the check on strings[0] fails, the constructor returns without a TelephonyManager; a
	 * later collectCellInfo then catches the failed getCellLocation call and returns null.
	 */
	public CellInfoCollector(Context ctx) {
		this.records = new ArrayList<CellRecord>();
		this.context = ctx;
		if (!PushUtils.hasPermission(ctx, strings[0])) {
			return;
		}
		try {
			listener = new SignalListener();
			telephonyManager = (TelephonyManager) ctx.getSystemService(strings[1]);

			// LISTEN_CELL_LOCATION | LISTEN_SIGNAL_STRENGTH
			telephonyManager.listen(listener, 16 | 2);
		} catch (Exception e) {
			Logger.logFailure();
		}
	}

	public final int getBaseStationId() {
		return baseStationId;
	}

	/**
	 * Returns a one-record JSON array for a CDMA phone (phone type 2 with a CdmaCellLocation), and
	 * null for any other phone type, when the check fails, or when any step throws.
	 */
	public final JSONArray collectCdmaCells() {
		if ((this.context != null) && (!PushUtils.hasPermission(this.context, strings[0]))) {
			return null;
		}
		try {
			CellLocation cellLocation = telephonyManager.getCellLocation();
			String networkOperatorStr = telephonyManager.getNetworkOperator();
			// Only a five-character operator code updates mcc and mnc: for "46003" the first three
			// characters give mcc 460 and parseMnc gives 3.
			if (networkOperatorStr.length() == 5) {
				this.mcc = Integer.parseInt(networkOperatorStr.substring(0, 3));
				this.mnc = parseMnc(networkOperatorStr);
			}
			if ((telephonyManager.getPhoneType() == 2) && ((cellLocation instanceof CdmaCellLocation)) && (cellLocation != null)) {
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;

				// base station coordinates are given in quarter seconds
				this.latitude = (cdmaCellLocation.getBaseStationLatitude() / 14400.0D);
				this.longitude = (cdmaCellLocation.getBaseStationLongitude() / 14400.0D);
				this.cdmaMnc = parseMnc(networkOperatorStr);
				this.baseStationId = cdmaCellLocation.getBaseStationId();
				this.networkId = cdmaCellLocation.getNetworkId();
				new StringBuilder().append(this.cdmaMnc);
				Logger.info();
				new StringBuilder().append(this.baseStationId);
				Logger.info();
				new StringBuilder().append(this.networkId);
				Logger.info();
				CellRecord cdmaRecord = new CellRecord();
				cdmaRecord.setBaseStationId(this.baseStationId);
				cdmaRecord.setNetworkId(this.networkId);
				cdmaRecord.setMnc(this.cdmaMnc);
				// The mcc is parsed again here rather than read from this.mcc, so a code shorter
				// than three characters throws and the method returns null.
				cdmaRecord.setMcc(Integer.parseInt(networkOperatorStr.substring(0, 3)));
				cdmaRecord.setType(strings[13]);
				this.records.add(cdmaRecord);
				JSONArray jsonArray = cdmaRecord.toJsonArray();

				return jsonArray;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Performs the same CDMA read as collectCdmaCells, but returns the record's toString text,
	 * also kept in lastJson, and answers any exception with null; collectCellInfo parses this text
	 * into a JSONObject.
	 */
	private String buildCdmaJson() {
		if ((this.context != null) && (!PushUtils.hasPermission(this.context, strings[0]))) {
			return null;
		}
		try {
			CellLocation cellLocation = telephonyManager.getCellLocation();
			String networkOperatorStr = this.telephonyManager.getNetworkOperator();
			if (networkOperatorStr.length() == 5) {
				this.mcc = Integer.parseInt(networkOperatorStr.substring(0, 3));
				this.mnc = parseMnc(networkOperatorStr);
			}
			if ((telephonyManager.getPhoneType() == 2) && ((cellLocation instanceof CdmaCellLocation)) && (cellLocation != null)) {
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;

				// At 14400 quarter seconds per degree (3600 seconds times 4), a raw latitude of
				// 446400 gives 31.0 degrees.
				this.latitude = (cdmaCellLocation.getBaseStationLatitude() / 14400.0D);
				this.longitude = (cdmaCellLocation.getBaseStationLongitude() / 14400.0D);
				this.cdmaMnc = parseMnc(networkOperatorStr);
				this.baseStationId = cdmaCellLocation.getBaseStationId();
				this.networkId = cdmaCellLocation.getNetworkId();
				new StringBuilder().append(this.cdmaMnc);
				Logger.info();
				new StringBuilder().append(this.baseStationId);
				Logger.info();
				new StringBuilder().append(this.networkId);
				Logger.info();
				CellRecord cdmaRecord = new CellRecord();
				cdmaRecord.setBaseStationId(this.baseStationId);
				cdmaRecord.setNetworkId(this.networkId);
				cdmaRecord.setMnc(this.cdmaMnc);
				cdmaRecord.setMcc(Integer.parseInt(networkOperatorStr.substring(0, 3)));
				cdmaRecord.setType(strings[13]);
				this.records.add(cdmaRecord);
				new StringBuilder().append(cdmaRecord.getSummary());
				Logger.debug();
				this.lastJson = cdmaRecord.toString();

				return this.lastJson;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns null when no cell location can be read; otherwise builds up to three JSON objects
	 * from the serving and neighbouring cell pairs, or replaces them with one CDMA object when
	 * cdmaFound is set.
	 */
	public final JSONArray collectCellInfo() {
		CellLocation cellLocation = null;

		// This first read only decides whether to give up early; the location is read again after
		// the fields are reset.
		try {
			cellLocation = telephonyManager.getCellLocation();
		} catch (Exception e) {
			Logger.logCaught();
		}
		if (cellLocation == null) {
			Logger.print(strings[10], strings[4]);
			return null;
		}
		// These fields are cleared so that a failed read below leaves zeros and empty strings
		// rather than values from a previous call.
		this.gsmFound = false;
		this.cdmaFound = false;
		this.cellId = 0;
		this.lac = 0;
		this.mcc = 0;
		this.mnc = 0;
		this.networkTypeName = "";
		this.deviceId = "";
		this.operatorName = "";
		// A null context skips the check and proceeds; when the check fails, only a warning is
		// logged and the JSON is built from the just-cleared fields.
		if ((this.context == null) || (PushUtils.hasPermission(this.context, strings[0]))) {
			cellLocation = null;
			try {
				cellLocation = telephonyManager.getCellLocation();
			} catch (Exception e) {
				Logger.logCaught();
			}
			if (cellLocation == null) {
				Logger.verbose();
			} else {
				this.operatorName = this.telephonyManager.getNetworkOperatorName();
				this.networkTypeName = PushUtils.networkTypeToString(this.telephonyManager.getNetworkType());
				this.deviceId = PushUtils.getNetworkTypeLabel(this.context);
				String log = new StringBuilder(strings[9]).append(this.networkTypeName).append(strings[7]).toString()
						+ new StringBuilder().append(this.operatorName).append(strings[24]).append(this.deviceId).toString();
				Logger.verbose();
				int phoneType = 0;
				try {
					phoneType = telephonyManager.getPhoneType();
					// GSM detection depends only on the location's class, not on phoneType.
					if ((cellLocation instanceof GsmCellLocation)) {
						this.gsmFound = true;
						GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;

						this.cellId = gsmCellLocation.getCid();
						this.lac = gsmCellLocation.getLac();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					String networkOperatorStr = this.telephonyManager.getNetworkOperator();
					// Unlike the CDMA helpers, any code longer than three characters is parsed
					// here; parseMnc returns -1 for codes longer than six or with a non-numeric
					// tail.
					if (networkOperatorStr.length() > 3) {
						this.mcc = Integer.parseInt(networkOperatorStr.substring(0, 3));
						this.mnc = parseMnc(networkOperatorStr);
					}
					if (phoneType == 2) {
						if ((cellLocation instanceof CdmaCellLocation)) {
							CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;

							this.latitude = (cdmaCellLocation.getBaseStationLatitude() / 14400.0D);
							this.longitude = (cdmaCellLocation.getBaseStationLongitude() / 14400.0D);
							this.cdmaMnc = parseMnc(networkOperatorStr);
							this.baseStationId = cdmaCellLocation.getBaseStationId();
							this.networkId = cdmaCellLocation.getNetworkId();
							log = new StringBuilder(strings[17]).append(this.cdmaMnc).append(strings[2]).toString()
									+ new StringBuilder().append(this.baseStationId).append(strings[21]).toString()
									+ this.networkId;
							Logger.info();
							CellRecord cdmaRecord = new CellRecord();

							cdmaRecord.setBaseStationId(this.baseStationId);
							cdmaRecord.setNetworkId(this.networkId);
							cdmaRecord.setMnc(this.cdmaMnc);
							if ((networkOperatorStr != null) && (networkOperatorStr.length() >= 3)) {
								cdmaRecord.setMcc(Integer.parseInt(networkOperatorStr.substring(0, 3)));
							}
							cdmaRecord.setType(strings[13]);
							this.records.add(cdmaRecord);
							log = new StringBuilder(strings[5]).append(cdmaRecord.getSummary()).toString();
							Logger.debug();
							this.lastJson = cdmaRecord.toString();
							this.cdmaFound = true;
						} else {
							// other CDMA location classes are read through reflection
							Class object = cellLocation.getClass();
							Method systemId = object.getMethod(strings[16], new Class[0]);

							Method latitude = object.getMethod(strings[23], new Class[0]);
							Method longitude = object.getMethod(strings[22], new Class[0]);
							int systemIid = ((Integer) systemId.invoke(cellLocation, new Object[0])).intValue();

							this.baseStationId = systemIid;
							int nidValue = ((Integer) latitude.invoke(cellLocation, new Object[0])).intValue();

							this.cdmaMnc = nidValue;
							int bidValue = ((Integer) longitude.invoke(cellLocation, new Object[0])).intValue();

							this.networkId = bidValue;
							Method methodLatitude = object.getMethod(strings[3], new Class[0]);

							Method methodLongitude = object.getMethod(strings[11], new Class[0]);

							this.latitude = ((Integer) methodLatitude.invoke(cellLocation, new Object[0])).intValue();
							this.longitude = ((Integer) methodLongitude.invoke(cellLocation, new Object[0])).intValue();
							this.cdmaFound = true;
						}
					}
				} catch (Exception e) {
					Logger.logCaught();
				}
			}
		} else {
			Logger.warn();
		}
		// The per-cell array is built even when cdmaFound is true, but it is then returned only if
		// the CDMA object below cannot be built.
		JSONArray jsonArray = new JSONArray();
		int[] allCells = getNeighboringCids();
		long baseLac = this.lac;
		int baseMcc = this.mcc;
		int baseMnc = this.mnc;
		// A CDMA location leaves cellId at 0, so getNeighboringCids returns an empty array and a
		// single pair of cellId and -60 is used; a GSM cell with no neighbours returns a
		// one-element array and lands here too.
		if (allCells.length < 2) {
			allCells = new int[2];
			allCells[0] = this.cellId;
			allCells[1] = (-60);
		}
		// The index <= 4 bound caps the output at three cells: with an eight-element array the
		// loop visits indices 0, 2 and 4, so the fourth pair is dropped.
		for (int index = 0; (index < allCells.length) && (index <= 4); index += 2) {
			try {
				int rawValue = allCells[index];
				int level = allCells[(index + 1)];
				int dbm = 0;
				// convert the 0..31 signal level to dBm
				if ((level >= 0) && (level <= 31)) {
					// Level 20 maps to -113 + 40 = -73 dBm; the fallback -60 and other values
					// outside 0..31 leave dbm at 0.
					dbm = -113 + level * 2;
				}
				// A put that throws drops only this cell; the loop goes on to the next pair.
				JSONObject jsonItem = new JSONObject();
				jsonItem.put(strings[25], rawValue);
				jsonItem.put(strings[12], baseLac);
				jsonItem.put(strings[8], baseMcc);
				jsonItem.put(strings[15], baseMnc);
				jsonItem.put(strings[6], dbm);
				jsonItem.put(strings[14], 0);
				jsonItem.put(strings[20], this.networkTypeName);
				jsonItem.put(strings[19], this.deviceId);
				jsonItem.put(strings[18], this.operatorName);
				jsonArray.put(jsonItem);
			} catch (Exception ex) {
				ex.getMessage();
				Logger.error();
			}
		}
		// buildCdmaJson reads the location again; if it returns null or text that JSONObject
		// cannot parse, the catches fall through to the per-cell array.
		if (this.cdmaFound) {
			try {
				JSONObject cdmaObj = new JSONObject(buildCdmaJson());
				JSONArray cdmaArray = new JSONArray();

				cdmaArray.put(cdmaObj);
				return cdmaArray;
			} catch (JSONException ex) {
			} catch (NullPointerException ex) {
			}
		}
		return jsonArray;
	}

	/**
	 * Returns flat pairs of cell id and signal value, serving cell first with signalStrength from
	 * the listener; it relies on cellId having been set by collectCellInfo.
	 */
	public final int[] getNeighboringCids() {
		if (this.cellId == 0) {
			return new int[0];
		}
		List<NeighboringCellInfo> neighbors = this.telephonyManager.getNeighboringCellInfo();
		// With no neighbours the result is just cellId with no signal value, which collectCellInfo
		// treats as too short and replaces.
		if ((neighbors == null) || (neighbors.size() == 0)) {
			int[] result = new int[1];
			result[0] = this.cellId;
			return result;
		}
		// pairs of cell id and signal strength, starting with the serving cell
		int[] result = new int[neighbors.size() * 2 + 2];
		int pos = 0;
		result[pos] = this.cellId;
		pos++;
		result[pos] = this.signalStrength;
		pos++;
		for (NeighboringCellInfo info : neighbors) {
			int cid = info.getCid();
			// Neighbours with a cid of 0 or less, or exactly 65535, are left out without taking
			// any slots.
			if ((cid > 0) && (cid != 65535)) {
				result[pos] = cid;
				pos++;
				result[pos] = info.getRssi();
				pos++;
			}
		}
		// The array was sized for every neighbour, so it is cut to the filled length: with three
		// neighbours of which one is skipped, 8 slots shrink to 6.
		int[] trimmed = new int[pos];
		System.arraycopy(result, 0, trimmed, 0, pos);
		return trimmed;
	}

	public final boolean isCdmaFound() {
		return this.cdmaFound;
	}

	public final boolean isGsmFound() {
		return this.gsmFound;
	}

	/**
	 * Every branch returns the same constant; the GSM branch also calls getNeighboringCids and
	 * discards its result.
	 */
	public final float getSignalScore() {
		float score = 0.0F;
		if (this.cdmaFound) {
			score = 1.0653532E9F;
		} else if (this.gsmFound) {
			getNeighboringCids();
			score = 1.0653532E9F;
		} else {
			score = 1.0653532E9F;
		}
		return score;
	}

	/**
	 * Takes everything after the first three characters as the mnc: "46001" gives 1 and "310260"
	 * gives 260. Returns -1 when the string is longer than six characters or the tail does not
	 * parse.
	 */
	private static int parseMnc(String operator) {
		int afterLen = -1;
		try {
			if (operator.length() <= 6) {
				afterLen = Integer.parseInt(operator.substring(3, operator.length()));
			}
		} catch (Exception e) {
			Logger.logCaught();
		}
		return afterLen;
	}

	/**
	 * Registered by the constructor for cell location and signal strength events; it writes into
	 * the outer instance's signalStrength.
	 */
	final class SignalListener extends PhoneStateListener {
		SignalListener() {
		}

		public final void onSignalStrengthChanged(int strength) {
			signalStrength = strength;
		}

		/**
		 * Location changes are ignored; the collect methods poll TelephonyManager instead.
		 */
		public final void onCellLocationChanged(CellLocation location) {
		}
	}

	/**
	 * Filled once when the class loads, so it is ready before any constructor call uses strings[0]
	 * and strings[1].
	 */
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			// each character is XORed with a repeating five-value key
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				// The key depends only on the character position modulo 5, so position 7 uses the
				// same key as position 2.
				switch (pos % 5) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 44;
					break;
				default:
					key = 77;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			// Interned so that equal decoded values share one String instance.
			strings[index] = new String(chars).intern();
		}
	}
}
