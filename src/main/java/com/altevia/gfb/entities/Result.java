/*
 * Adds an operationStatus string to the inherited result fields; the generated toString also
 * includes the parent's fields.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString(callSuper = true)
@Getter
@Setter
public class Result extends ResultInfo implements Serializable {
    @Expose
    protected String operationStatus;

}
