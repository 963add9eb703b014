package com.bratabex.jby.service;

/**
 * Both callbacks receive plain value strings, not PropertyChild objects, whatever the advice below
 * suggests.
 */
public interface SKUInterface {
    /**
     * 建议：如果某个参数仅仅用来记录在某种情况下需要置灰的属性，则数组只保存PropertyChild的Value字符串
     * 如果某个参数既在某种情况下需要置灰，同时已经选中，则数组存入PropertyChild的对象
     *
     * @param sPropertyChildValueArray 选中的项部分或全部
     */
    void selectedAttribute(String[] sPropertyChildValueArray);

    /**
     * 当某个属性取消选中时调用
     *
     * @param sPropertyChildValueArray 没有选中的项
     */
    void uncheckAttribute(String[] sPropertyChildValueArray);
}
