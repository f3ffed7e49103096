/*
 * Adds no fields or methods to BaseEntity, so it carries only what BaseEntity defines.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

public class VerCodeEntity extends BaseEntity {
}
