/*
 * Holds an int icon and a url string; Lombok generates getters, chained setters that return this,
 * and a toString.
 */
package com.altevia.gfb.entities;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@ToString(callSuper = true)
@Accessors(chain = true)
public class MailInfo implements Serializable {
    protected int icon;
    protected String url;

}
