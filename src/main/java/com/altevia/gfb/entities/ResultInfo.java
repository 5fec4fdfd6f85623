/*
 * Base result fields shared by subclasses: a display message, a display level, and a boolean
 * outcome that is false until set.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class ResultInfo implements Serializable {
    @Expose
    protected String displayInfo;
    @Expose
    protected String displayLevel;
    @Expose
    protected boolean operationResult;

}
