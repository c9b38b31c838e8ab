package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * One card bound to a patient (Patient.pidBindCards); the app reads none of its fields.
 */
public class PidBindCard implements Serializable {
}
