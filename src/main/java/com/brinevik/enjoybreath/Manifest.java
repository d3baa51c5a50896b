/*
 * Holds the custom permission names as string constants, each formed from the package name plus a
 * permission suffix.
 */
package com.brinevik.enjoybreath;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String INCOMING_CALL = "com.brinevik.enjoybreath.permission.INCOMING_CALL";
    public static final String RECEIVE_MSG = "com.brinevik.enjoybreath.permission.RECEIVE_MSG";
  }
}
