package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * One identity-check result of a patient (Patient.authenticatedIdNos); the app reads none of its
 * fields.
 */
public class AuthenticatedIdNo implements Serializable {
}
