/*
 * Empty class with no fields or methods; an instance holds no data.
 */
package com.garrelix.patientwa.network.bean;

public class UserInfoEvent {
}
