/*
 * Maps Android's call-state callback onto a three-value state and makes one listener call per
 * change: ringing, off-hook, and every other state code as IDEL. The state field is volatile, so
 * getState can be read from threads other than the one delivering callbacks.
 */
package com.jallevo.rtc_sdk;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's call state and tells the listener when a phone call rings, is taken or
 * ends.
 */
class TelephonyStateMonitor extends PhoneStateListener {

    enum TelephonyState { IDEL, RINGING, OFFHOOK }

    interface TelephonyCallListener {
        void onCallRinging();

        void onCallOffHook();

        void onCallIdle();
    }

    private volatile TelephonyState state = TelephonyState.IDEL;
    private TelephonyCallListener listener;

    TelephonyState getState() {
        return state;
    }

    void setListener(TelephonyCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallStateChanged(int callState, String phoneNumber) {
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
                // The state is set before the listener runs, so a listener that calls getState
                // sees the new value.
                state = TelephonyState.RINGING;
                if (listener != null) {
                    listener.onCallRinging();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                state = TelephonyState.OFFHOOK;
                if (listener != null) {
                    listener.onCallOffHook();
                }
                break;
            // Every code other than RINGING and OFFHOOK, including CALL_STATE_IDLE, resets to IDEL
            // and calls onCallIdle.
            default:
                state = TelephonyState.IDEL;
                if (listener != null) {
                    listener.onCallIdle();
                }
                break;
        }
    }
}
