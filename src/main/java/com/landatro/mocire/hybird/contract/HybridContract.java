/*
 * Empty marker interface declaring no members.
 */
package com.landatro.mocire.hybird.contract;

public interface HybridContract {

}
