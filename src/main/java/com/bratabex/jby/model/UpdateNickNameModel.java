package com.bratabex.jby.model;

/**
 * Response type of a JBYService method that nothing in the app calls; no member is read.
 */
public class UpdateNickNameModel {
}
