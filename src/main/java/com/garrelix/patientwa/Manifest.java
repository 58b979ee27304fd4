/*
 * Exposes the app's push-message permission name as a string constant for use in code.
 */
package com.garrelix.patientwa;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.garrelix.patientwa.permission.JPUSH_MESSAGE";
    }
}
