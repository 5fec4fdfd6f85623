/*
 * Plain mail record of icon, mail and last-time strings; Lombok generates getters, setters that
 * return this for chaining, and a toString that also includes Object's own toString.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@ToString(callSuper = true)
@Accessors(chain = true)
public class MailDetail implements Serializable {
    @Expose
    protected String icon;
    @Expose
    protected String mail;
    @Expose
    protected String lastTime;

}
