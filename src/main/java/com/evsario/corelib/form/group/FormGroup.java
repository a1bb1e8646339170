/*
 * Static helpers that keep FormGroupObject instances in the inherited Sandbox registry and route
 * calls to them by key. createFormGroup builds an object, binds the script-side group to it,
 * registers it and returns the key, which callers must keep. The lookup, initialize and query
 * methods take that key and do nothing, or return null or false, when no entry exists or the entry
 * is another SandboxObject type.
 */
package com.evsario.corelib.form.group;

import com.evsario.corelib.shared.sandbox.Sandbox;
import com.evsario.corelib.shared.sandbox.SandboxObject;
import com.evsario.corelib.util.TRACE;

import unnamed.StringDecryptor;

/*
 * 화면 Group 관리를 위한 Static Class
 */
public class FormGroup extends Sandbox {

	public static final String CATEGORY_KEY_SEPARATOR = StringDecryptor.decryptBytesVariant12(-33793342, -948123483, 996005058, -813496538, new byte[]{127});
	
	/*
	 * 지정된 form 그룹에 event 를 broadcast로 전달한다.
	*/
	public static void broadCastFireEvent(String event, String onService, String actionKey, String jsonData) {
		// All four arguments are required; if any is null, only a debug trace is written and no
		// broadcast happens.
		if(event == null || onService == null || actionKey == null || jsonData == null) {
			TRACE.d(FormGroup.class.getSimpleName(), StringDecryptor.decryptBytesWithTrailingKey(-591210596, 1476131320, -1964018208, new byte[]{}, -840549469));
			return;
		}
		
		// The event string itself is used as the sandbox key, so only a group registered under
		// exactly that key receives the broadcast; if there is none, this is a no-op.
		FormGroupObject formGroupObject = findFormGroupObject(event);
		
		if(formGroupObject != null) {
			formGroupObject.broadCastFireEvent(onService, actionKey, jsonData);
		}
	}
	
	/*
	 * sandbox key에 event 정보를 함께 보내 FormGroupObject를 생성할 수 있도록 한다.
	 */
	public static String createFormGroup(String event, FormGroupObject4Script groupObject) {
		if(event != null && groupObject != null) {
			// The key is derived from the event by the inherited generateSandboxKey and is
			// returned below so later calls can find this group.
			String sandboxKey = generateSandboxKey(event);
			FormGroupObject formGroupObject = new FormGroupObject(sandboxKey);
			
			// Binding happens before registration, so the stored object already carries the script
			// group when others look it up.
			formGroupObject.bind(groupObject);
			
			restoreSandbox(sandboxKey, formGroupObject);
			
			return sandboxKey;
		}
		
		// A null return means nothing was registered because an argument was null.
		return null;
	}
	
	/*
	 * FormGroupObject Key를 통해 sandbox의 FormGroupObject 검색
	 */
	public static FormGroupObject findFormGroupObject(String sandboxKey) {
		SandboxObject sandboxObject = findSandbox(sandboxKey);
		
		// The instanceof check stops other SandboxObject types in the same registry from being
		// returned here.
		if(sandboxObject != null && sandboxObject instanceof FormGroupObject) {
			return (FormGroupObject) sandboxObject;
		}
		
		return null;
	}
	
	/*
	 * FormGroupObject의 초기화 작업을 요청한다.
	 */
	public static void initializeFormGroupOjbect(String sandboxKey) {
		FormGroupObject formGroupObject = findFormGroupObject(sandboxKey);
		
		if(formGroupObject != null) {
			formGroupObject.initialize();
		}
	}

	/*
	 * FormGroupOjbect 초기화 완료여부 가져온다.
	 */
	public static boolean isInitializedFormGroupOjbect(String sandboxKey) {
		FormGroupObject formGroupObject = findFormGroupObject(sandboxKey);
		
		if(formGroupObject != null) {
			return formGroupObject.isInitialized();
		}
		
		// False covers both a group still uninitialized and an unknown key.
		return false;
	}
}
