/*
 * Bundles an integer error, an untyped object and a list of RemoteCtrlManager entries as public
 * fields.
 */
package com.lordatia.iconvnet.bean;

import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;

import java.util.List;

public class UserFunctionsBean {
	public int error;
	public Object object;
	public List<RemoteCtrlManager> remoteCtrlManagers;
}
