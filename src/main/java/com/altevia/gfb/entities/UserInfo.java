package com.altevia.gfb.entities;

import java.io.Serializable;

/**
 * Part of UserData; no caller reads its fields yet.
 */
public class UserInfo implements Serializable {
}
