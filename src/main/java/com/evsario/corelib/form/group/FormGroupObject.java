/*
 * Keeps a group of bound objects and keyed group data, on top of SandboxObject, which supplies the
 * bindObjects list and the objects map. bind adds an object and notifies script objects. broadCast
 * walks a copy of the bound list so handlers may bind or unbind while it runs. initialize fires
 * the two init events in order around setting the initialized flag, and release clears that flag.
 */
package com.evsario.corelib.form.group;

import com.evsario.corelib.shared.sandbox.SandboxObject;

import java.util.ArrayList;
import java.util.Iterator;

import net.midou.lib.__Iterator;

/*
 * 화면 Group 객체: 바인드된 화면(FormGroupObject4Script)들과 그룹 데이터를 가진 sandbox 객체
 */
public class FormGroupObject extends SandboxObject {

	private boolean initialized = false;

	public FormGroupObject(String sandboxKey) {
		super(sandboxKey);
	}

	/*
	 * 객체를 그룹에 바인드한다. 새로 바인드된 스크립트 객체에는 OnFormGroupBindAfter 이벤트를 보낸다.
	 */
	public boolean bind(Object bindObject) {
		if (bindObject == null) {
			return false;
		}
		// When addBindObject refuses the object, no event fires and false is returned.
		if (addBindObject(bindObject) == false) {
			return false;
		}
		// Only script objects get the bind event; other bound objects just join the list.
		if (bindObject instanceof FormGroupObject4Script) {
			((FormGroupObject4Script) bindObject).fireEvent_OnFormGroupBindAfter();
		}
		return true;
	}

	/*
	 * 바인드된 객체마다 delegate를 호출한다. delegate가 true를 돌려주면 멈춘다.
	 */
	public void broadCast(__Iterator.__TourDelegate<Object> delegate) {
		if (delegate == null) {
			return;
		}
		// 이벤트 처리 중 bind/unbind가 일어나도 되도록 복사본을 돈다.
		ArrayList<Object> targets = new ArrayList<Object>(bindObjects);
		for (int i = 0; i < targets.size(); i++) {
			// The index is the position in the snapshot. A delegate returning true stops the walk;
			// every delegate in this class returns false.
			if (delegate.tour(i, targets.get(i))) {
				break;
			}
		}
	}

	/*
	 * 바인드된 모든 스크립트 객체에 event 를 전달한다.
	 */
	public void broadCastFireEvent(final String eventName, final String p1, final String p2) {
		broadCast(new __Iterator.__TourDelegate<Object>() {
			@Override
			public boolean tour(int index, Object value) {
				if (value instanceof FormGroupObject4Script) {
					((FormGroupObject4Script) value).fireEvent(eventName, p1, p2);
				}
				return false;
			}
		});
	}

	/*
	 * 그룹 초기화: 바인드된 화면들에 OnFormGroupInitBefore 후 OnFormGroupInit 을 보낸다.
	 */
	public void initialize() {
		broadCast(new __Iterator.__TourDelegate<Object>() {
			@Override
			public boolean tour(int index, Object value) {
				if (value instanceof FormGroupObject4Script) {
					((FormGroupObject4Script) value).fireEvent_OnFormGroupInitBefore();
				}
				return false;
			}
		});
		// The flag is set between the two broadcasts: OnFormGroupInitBefore handlers see
		// isInitialized false on a first call, and OnFormGroupInit handlers see true.
		initialized = true;
		broadCast(new __Iterator.__TourDelegate<Object>() {
			@Override
			public boolean tour(int index, Object value) {
				if (value instanceof FormGroupObject4Script) {
					((FormGroupObject4Script) value).fireEvent_OnFormGroupInit();
				}
				return false;
			}
		});
	}

	public boolean isInitialized() {
		return initialized;
	}

	/*
	 * category + CATEGORY_KEY_SEPARATOR 로 시작하는 키의 데이터를 지우고 지운 개수를 돌려준다.
	 */
	public int removeCategory(String category) {
		if (category == null) {
			return 0;
		}
		// The separator is part of the prefix, so category "A" removes "A" + separator + name but
		// not keys of a category such as "AB".
		String prefix = category + FormGroup.CATEGORY_KEY_SEPARATOR;
		int count = 0;
		Iterator<String> it = objects.keySet().iterator();
		while (it.hasNext()) {
			if (it.next().startsWith(prefix)) {
				// Removing through the iterator avoids a ConcurrentModificationException on the
				// key set.
				it.remove();
				count++;
			}
		}
		return count;
	}

	@Override
	public void release() {
		// The flag is cleared before the base release, so a later initialize runs both events
		// again with the same order of flag changes.
		initialized = false;
		super.release();
	}
}
