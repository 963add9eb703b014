package com.bratabex.jby.model;

/**
 * 首页
 */

public class HomeModel {

}
