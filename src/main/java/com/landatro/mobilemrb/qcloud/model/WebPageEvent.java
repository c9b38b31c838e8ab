/*
 * Mutable holder pairing an integer code with a name; code defaults to 0 and name to null until
 * set.
 */
package com.landatro.mobilemrb.qcloud.model;

public class WebPageEvent {
        private int code;
        private String name;
        private boolean enabled = false;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
  }
