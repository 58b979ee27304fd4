/*
 * Subclass of JCommonService that adds nothing and keeps all inherited behaviour.
 */
package com.garrelix.patientwa.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
