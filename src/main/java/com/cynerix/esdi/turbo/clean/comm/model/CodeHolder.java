/*
 * Wraps one int set at construction. The field is package-private, so code in the same package can
 * change it.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class CodeHolder {


        int code;

        public CodeHolder(int code) {
            this.code = code;
        }



        public int getCode() {
            return this.code;
        }
    }
