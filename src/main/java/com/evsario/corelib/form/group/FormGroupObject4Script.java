/*
 * Exposes a shared form group to scripts: a FormGroupObject4Script binds to a FormGroupObject
 * found by sandbox key, reads and writes key/value data through it, and broadcasts events to the
 * other wrappers bound to the same group. createFunctionMap registers this class with a
 * ScriptObject as a block of metadata entries under id 99. bind or createFormGroup must succeed
 * before the data, count, broadcast and lifecycle methods are used, because they call
 * formGroupObject directly. Events reach scripts through formManager.fireEvent, and firingEvents
 * keeps one instance from re-entering the same event name.
 */
package com.evsario.corelib.form.group;

import com.evsario.corelib.dev.DevDefine;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.form.ScriptObject;

import java.util.HashSet;

import net.midou.lib.__Iterator;

import unnamed.StringDecryptor;

// 스크립트 처리를 위한 FormGroupObject 클래스
public class FormGroupObject4Script {
	/**
	 * Holds the event names that fireEvent is dispatching right now on this instance. A name is
	 * added before formManager.fireEvent runs and removed after it returns, so a nested call for
	 * the same name shows an alert and does not recurse.
	 */
	protected HashSet<String> firingEvents = new HashSet<String>();
	/**
	 * Set only through setFormGroupObject. bindGroup clears it at its start, so it stays null
	 * after a lookup that finds no group.
	 */
	protected FormGroupObject formGroupObject = null;
	/**
	 * Gives the domain and screen file used in trace lines, and dispatches events to scripts.
	 */
	protected FormManager formManager = null;

	public FormGroupObject4Script(FormManager formManager) {
		this.formManager = formManager;
	}

	/**
	 * Registers entries in one block: a begin call, twelve add calls that each point at
	 * FormGroupObject4Script.class with two null arguments and false, then an end call. An
	 * exception stops registration at the failing call; it is printed and not rethrown.
	 */
	public static void createFunctionMap(ScriptObject scriptObject) {

		try {

			// Id 99 opens the block, and every add and the end call pass the same id, so all
			// entries land in this block. The final argument here is 100.
			scriptObject.beginRegMetaExtObject(
					99,
					StringDecryptor.decryptBytesVariant03(1330584386, -110377762, new byte[] {}), 100);

			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant03(148745230, 1467348259, new byte[] {}),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant12(781193034, -641667876, 1884034851, 1857995291, new byte[] {}),
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					false);

			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant08(new byte[] {}, -1429959038, -1876754801, 93319681, -2071788090),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant12(781193034, -641667876, 1884034851, 1857995291, new byte[] {}),
					StringDecryptor.decryptBytesVariant06(-1452162784, 144267737, new byte[] {}, -611102874),
					false);

			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant03(-320004509, -450427311, new byte[] {}),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant03(-734543644, -1477044067, new byte[] {}),
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					false);

			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant01(new byte[] {}, 1620836268, -226382767),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant03(-734543644, -1477044067, new byte[] {}),
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					false);

			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant03(-111170498, 1980258804, new byte[] {}),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant03(-734543644, -1477044067, new byte[] {}),
					StringDecryptor.decryptBytesVariant06(1628757769, 1698307667, new byte[] { (byte) 0x35, (byte) 0x5b, }, 1979967814),
					false);


			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant11(1356800792, -770046223, 923022449, new byte[] {}, 1272717738),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					false);

			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant12(-71186012, -1365932833, -617415339, -575268981, new byte[] {}),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					StringDecryptor.decryptBytesVariant08(new byte[] { (byte) 0x72, (byte) 0xa6, }, 994135546, -378375665, -1482656872, 1781990777),
					false);

			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant10(383946424, -723370869, new byte[] {}, -1181137903, 447035876),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					false);


			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant06(1848905914, -1214208818, new byte[] { (byte) 0x4f, }, 1790922624),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					StringDecryptor.decryptBytesVariant08(new byte[] { (byte) 0x72, (byte) 0xa6, }, 994135546, -378375665, -1482656872, 1781990777),
					false);


			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant06(-1381441587, 505964819, new byte[] {}, -1957571096),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					StringDecryptor.decryptBytesVariant08(new byte[] { (byte) 0x72, (byte) 0xa6, }, 994135546, -378375665, -1482656872, 1781990777),
					false);


			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant10(2092712902, 813867857, new byte[] {}, -1079735273, -1274496772),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					false);

			scriptObject.addRegMetaExtObject(99,
					StringDecryptor.decryptBytesVariant08(new byte[] {}, 210398469, 2010559136, -1357707441, -1530038776),
					FormGroupObject4Script.class,
					null,
					null,
					StringDecryptor.decryptBytesVariant07(-184490289, -1317532689, 759361714, new byte[] {}),
					StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191),
					false);

			// Closes the block opened with id 99. It is reached only if every add above completed.
			scriptObject.endRegMetaExtObject(99);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 그룹에 바인드
	private boolean bindGroup(String sandboxKey) {
		// Clearing the field first means a failed lookup leaves this wrapper unbound, not still
		// pointing at its previous group.
		setFormGroupObject(null);
		FormGroup.containsSandboxKey(sandboxKey);
		setFormGroupObject(FormGroup.findFormGroupObject(sandboxKey));
		// When a group is found, this wrapper attaches itself. Success means the group then lists
		// it among its bound objects, not merely that the group exists.
		if(formGroupObject != null){
			formGroupObject.bind(this);
			return formGroupObject.containsBindObject(this);
		}
		// formGroupObject is null on this path, so the result is always false.
		return formGroupObject != null;
	}

	private void setFormGroupObject(FormGroupObject formGroupObject) {
		this.formGroupObject = formGroupObject;
	}

	// 다른 객체가 생성한 그룹객체를 바인드
	public boolean bind(String sandboxKey) {
		// Leaves the current group if there is none (null key) or if the key differs. For the same
		// key it skips unbind, and bindGroup binds again.
		if( getSandboxKey() == null || getSandboxKey().equals(sandboxKey) == false){
			unbind();
		}
		return bindGroup(sandboxKey);
	}

	// 그룹에 바인드된 객체들에 브로드 캐스트 - 값이 전달되지 않는 이벤트
	public void broadCast(final String eventName) {
		// A null event name is traced and ignored, and nothing is sent.
		if(eventName == null){
			TRACE.d(this.getClass().getSimpleName(), StringDecryptor.decryptBytesVariant07(636947471, -1500684031, -1168161588, new byte[] {}));
			return;
		}
		TRACE.d(this.getClass().getSimpleName(), StringDecryptor.decryptBytesVariant12(-554375285, 1313555933, -2107142128, -1826508701, new byte[] {}));
		TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decryptBytesVariant08(new byte[] {}, -928205528, 2115337699, 1151948236, 530981967), formManager.getDomain(), eventName));
		// Visits every object bound to the group. Only other FormGroupObject4Script instances
		// receive the event, never the sender, so an object does not hear its own broadcast. Both
		// parameters are the same fixed string.
		formGroupObject.broadCast(new __Iterator.__TourDelegate<Object>() {
			@Override
			public boolean tour(int index, Object value) {
				if (value != null && value instanceof FormGroupObject4Script == true && value != FormGroupObject4Script.this) {
					FormGroupObject4Script t = (FormGroupObject4Script) value;
					t.fireEvent(eventName, StringDecryptor.decryptBytesVariant01(new byte[0], -531003063, -383373631), StringDecryptor.decryptBytesVariant01(new byte[0], -531003063, -383373631));
				}
				return false;
			}
		});
		TRACE.d(this.getClass().getSimpleName(), StringDecryptor.decryptBytesVariant12(-554375285, 1313555933, -2107142128, -1826508701, new byte[] {}));
	}

	// 그룹에 바인드된 객체들에 브로드 캐스트 - 인자값이 포함된 이벤트
	public void broadCastV(final String eventName, final String p1, final String p2) {
		// All three arguments must be non-null. If any is null, the call is traced and returns
		// without broadcasting.
		if (eventName == null || p1 == null || p2 == null){
			TRACE.d(this.getClass().getSimpleName(), StringDecryptor.decryptBytesVariant01(new byte[] {}, -662730205, 472016388));
			return;
		}
		TRACE.d(this.getClass().getSimpleName(), StringDecryptor.decryptBytesVariant12(-554375285, 1313555933, -2107142128, -1826508701, new byte[] {}));
		// Picks the trace format. For example, p1="a" and p2="" use the four-value format; p1=""
		// and p2="" use the shorter two-value one.
		if( (p1 != null && p1.length() > 0) || (p2 != null && p2.length() > 0) ){
			TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decryptBytesVariant09(-597722311, new byte[] {}, 603728931, 142531433, 1927111110), formManager.getDomain(), eventName, p1, p2));
		}else{
			TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decryptBytesVariant08(new byte[] {}, -928205528, 2115337699, 1151948236, 530981967), formManager.getDomain(), eventName));
		}
		formGroupObject.broadCast(new __Iterator.__TourDelegate<Object>() {
			@Override
			public boolean tour(int index, Object value) {
				if (value != null && value instanceof FormGroupObject4Script == true && value != FormGroupObject4Script.this) {
					FormGroupObject4Script t = (FormGroupObject4Script) value;
					// Forwards both parameters unchanged to each other bound wrapper.
					t.fireEvent(eventName, p1, p2);
				}
				return false;
			}
		});
		TRACE.d(this.getClass().getSimpleName(), StringDecryptor.decryptBytesVariant12(-554375285, 1313555933, -2107142128, -1826508701, new byte[] {}));
	}

	// 그룹완성 여부
	public boolean containsFormGroup() {
		// Asks FormGroup whether the bound group object is registered.
		return FormGroup.containsSandboxObject(formGroupObject);
	}

	// 데이터 존재여부
	public boolean containsKey(String key) {
		return formGroupObject.containsKey(key);
	}

	// 그룹 최초 생성
	public boolean createFormGroup(String uid) {
		// Leaves any current group, has FormGroup create a group for uid with this wrapper passed
		// in, and binds to the returned key. It reports success only when the new group lists this
		// wrapper.
		unbind();
		String sandboxKey = FormGroup.createFormGroup(uid, this);
		bindGroup(sandboxKey);
		return formGroupObject != null && formGroupObject.containsBindObject(this);
	}

	// 이벤트 전달
	public void fireEvent(String name, String p1, String p2) {
		TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decryptBytesVariant09(1792945651, new byte[] {}, -2038428672, 581536247, -185251904), formManager.getDomain()));
		// A second fireEvent for a name that is still dispatching on this instance, for example a
		// script handler that fires the same event, shows an alert with the sandbox key and name
		// instead of dispatching again.
		if (firingEvents.contains(name)) {
			Util.showAlertNoTitle(Util.getMainActivity(), String.format(StringDecryptor.decryptBytesVariant03(-1339132758, -703052865, new byte[] {}), getSandboxKey(), name));
		} else {
			firingEvents.add(name);
			// 스크립트 이벤트 처리
			formManager.fireEvent(StringDecryptor.decryptBytesVariant03(1330584386, -110377762, new byte[] {}), name, p1, p2);
			// Removing the name after dispatch lets the same event fire again on later calls.
			firingEvents.remove(name);
		}
	}

	// 이벤트 전달용
	public void fireEvent_OnFormGroupBindAfter() {
		// The three lifecycle helpers differ only in event name. Each sends the same fixed first
		// parameter and the current sandbox key, formatted into the second.
		fireEvent(StringDecryptor.decryptBytesVariant02(1983756362, new byte[] {}, -786005100), StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191), String.format(StringDecryptor.decryptBytesVariant07(-281683240, -638451837, 1992496628, new byte[] {}), getSandboxKey()));
	}

	// 이벤트 전달용
	public void fireEvent_OnFormGroupInit() {
		fireEvent(StringDecryptor.decryptBytesVariant02(943656684, new byte[] {}, 1822279736), StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191), String.format(StringDecryptor.decryptBytesVariant07(-281683240, -638451837, 1992496628, new byte[] {}), getSandboxKey()));
	}

	// 이벤트 전달용
	public void fireEvent_OnFormGroupInitBefore() {
		fireEvent(StringDecryptor.decryptBytesVariant05(-139879885, new byte[] {}, 2077982388, 2050079714), StringDecryptor.decryptBytesVariant04(new byte[] {0x4d}, -1788194071, -731129891, 1877856191), String.format(StringDecryptor.decryptBytesVariant07(-281683240, -638451837, 1992496628, new byte[] {}), getSandboxKey()));
	}

	// 바인드된 객체의 수
	public int getBindCount() {
		// Count of objects bound to the group, taken from the group itself.
		return formGroupObject.getBindCount();
	}

	// 데이터 조회
	public boolean getBoolean(String key) {
		// The group returns an Object. Only a Boolean gives its own value; null or any other type
		// gives false.
		Object value = formGroupObject.getBoolean(key);
		
		if (value == null){
			return false;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return false;
	}

	// 데이터 조회
	public Object getObject(String key) {
		// Returns whatever the group stores under key, with no type check.
		return formGroupObject.getObject(key);
	}

	// 그룹 키값
	public String getSandboxKey() {
		// Returns null when unbound instead of dereferencing the field. bind relies on this null
		// to decide whether to unbind first.
		return formGroupObject != null ? formGroupObject.getSandboxKey() : null;
	}
	

	// 데이터 조회
	public String getString(String key) {
		try {
			// Only a String value is returned, and it is traced. Null, any other type, or an
			// exception all give the same fixed fallback string; the exception is traced with the
			// screen file and message.
			Object value = formGroupObject.getString(key);
			if (value == null) {
				return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
			}
			if (value instanceof String) {
				TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decryptBytesVariant11(-1567967718, -901733146, 1577838531, new byte[] {}, -1971357605), formManager.getDomain(), key, (String) value));
				return (String) value;
			}
			return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
		} catch (Exception e) {
			e.printStackTrace();
			String msg = e.getMessage();
			TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decryptBytesVariant11(-1849160856, 416804746, -1795972868, new byte[] {}, 832649955), formManager.getScreenFile(), msg));
			return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
		}
	}

	/**
	 * Both initialize and release delegate to the bound group and need a prior bind.
	 */
	public void initializeFormGroupOjbect() {
		formGroupObject.initialize();
	}

	public void release() {
		formGroupObject.release();
	}

	// 데이터 삭제
	public int removeCategory(String category) {
		// Returns the number the group reports for removing the category.
		return formGroupObject.removeCategory(category);
	}

	// 데이터 삭제
	public String removePair(String key) {
		try {
			// A String result comes back as is and is traced. A Boolean is turned into text, so
			// Boolean.TRUE gives "true". Null or any other type falls through to the fixed
			// fallback string. An exception shows an alert and returns the same fallback.
			Object o = formGroupObject.removeObject(key);
			if (o == null) {
				return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
			}
			if (o instanceof String) {
				TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decryptBytesVariant05(281095706, new byte[] {}, 2108514998, 2116142622), formManager.getDomain(), key, (String) o));
				return (String) o;
			}
			if (o instanceof Boolean) {
				return ((Boolean) o).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant03(-1012055444, 1356102650, new byte[] {}), e.getMessage());
			return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
		}
		return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
	}

	// 데이터 등록
	public boolean setBoolean(String key, boolean value) {
		try {
			// The group's setBoolean returns an Object. Only a Boolean result is passed on; null
			// or another type gives false, and an exception shows an alert and gives false.
			Object obj = formGroupObject.setBoolean(key, value);
			if (obj == null) {
				return false;
			}
			if (obj instanceof Boolean) {
				return (Boolean) obj;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant03(-1012055444, 1356102650, new byte[] {}), e.getMessage());
			return false;
		}
	}

	// 데이터 등록
	public Object setObject(String key, Object value) {
		// Passes straight to the group; the return value is whatever the group returns.
		return formGroupObject.setObject(key, value);
	}

	// 데이터 등록
	public boolean setObjects(String[] keys, Object[] values) {
		// Both arrays go straight to the group; any pairing of keys with values is up to the
		// group.
		return formGroupObject.setObjects(keys, values);
	}

	public void setSandboxKey(String sandboxKey) {
		formGroupObject.setSandboxKey(sandboxKey);
	}

	// 데이터 등록
	public String setString(String key, String value) {
		try {
			// 키 검사 : 개발 모드에서만 체크한다
			if (DevDefine.isDevSetting() == true && key.indexOf(StringDecryptor.decryptBytesVariant07(-142511483, -2019148515, 1949088054, new byte[] {})) >= 0) {
				formManager.showAlert(StringDecryptor.decryptBytesVariant03(1330584386, -110377762, new byte[] {}), StringDecryptor.decryptBytesVariant08(new byte[] {}, 1045878860, -1105440927, 1579985602, 1122389609));
			}
			// 데이타 등록
			Object obj = null;
			TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decryptBytesVariant12(421459255, 1798264063, -361573503, -501219238, new byte[] {}), formManager.getDomain(), key, value));
			// A null or empty value deletes the key instead of storing it. So setString(k, "")
			// acts as removePair(k) and returns its result, including a Boolean turned into text.
			if (value == null || value.length() <= 0) {
				obj = removePair(key);
			} else {
				obj = formGroupObject.setString(key, value);
			}
			// Results other than String, including null, become the fixed fallback string.
			if (obj == null) {
				return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
			}
			if (obj instanceof String) {
				return (String) obj;
			}
			return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
		} catch (Exception e) {
			e.printStackTrace();
			Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant03(-1012055444, 1356102650, new byte[] {}), e.getMessage());
			return StringDecryptor.decryptBytesVariant10(603648801, 1646734891, new byte[0], 634119056, 1539080635);
		}
	}

	// 데이터 등록
	public boolean setStrings(String[] keys, String[] values) {
		// Passes both arrays straight to the group.
		return formGroupObject.setStrings(keys, values);
	}
	
	// 로그용
	@Override
	public String toString() {
		// Log text comes from the bound group.
		return formGroupObject.toString();
	}

	// 그룹 바인드 해제
	public boolean unbind() {
		// FormGroup detaches this wrapper, and the result is true once FormGroup no longer lists
		// it. The formGroupObject field is left as it was, so getSandboxKey still returns the old
		// key until bindGroup clears it.
		FormGroup.unbind(this);
		return FormGroup.containsBindObject(this) == false;
	}
}
