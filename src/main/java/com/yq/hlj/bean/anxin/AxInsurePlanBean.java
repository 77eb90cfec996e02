/*
 * Holds one coverage entry of a plan and nothing more: its display state (popTip, isCheck), its
 * own descriptors (code, parent code, name, price, category, flags), raw and list forms of its
 * options and amounts, and nested subPro and topPro entry lists with their scroll positions. No
 * method parses, validates or derives anything, so each raw string and its list form only agree if
 * callers keep them in step. Setters store the given references, so a list from a getter is the
 * live list inside this bean.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape; adding, removing or retyping a field changes it, and reading instances serialized
 * before such a change fails with InvalidClassException.
 */
public class AxInsurePlanBean implements Serializable{
    /*核查数据相关字段*/
    //显隐提示信息
    private String  popTip;
    //核查AnxinPlanView勾选状态 0未选中 1选中
    private int     isCheck;
    //下属险种数据
    private List<InsureProBean>                    subPro;
    //顶层险种数据
    private List<InsureProBean>                    topPro;
    //下属险种左右滑动下标
    private List<Integer>           subProIndex;
    //顶层险种左右滑动下标
    private List<Integer>           topProIndex;
    //最终修改本地保存的保额数组
    private List<String>            localAmoutArray;
    //最终修改本地保存的保额，传递给子险种
    private String                  localAmount;
    //险种是否可选择 3表示显示checkbox且需要选中 2不显示checkbox 1表示显示checkbox但可选可不选 0不显示checkbox
    private String                  proOptions;
    //将proOptions按i分隔的数组
    private List<String>            proOptionsArray;
    //商业险和交强险，custom为自定义，fixedValue为请求接口过去传递过来的固定值
    private String                  proDefaultAmout;
    //ID
    private int                     id;
    //参与计算的保费或保额以|分隔的数组
    private String                  proAmout;
    //解析出来选择的保额数组
    private List<String>            proAmoutArray;
    //商业险对应的节点下标/交强险对应的节点或逻辑下标
	private  int                    proCategary;
    //原安心险种编码
	private  String                 proCode;
    //是否可选
    private  int                    proIsDeductible;
    //下属是否是可选
    private  int                    proIsInsure;
	//险种名称
	private  String                 proName;
    //父险种编码
	private  String                 proParentCode;
    //保费/保额
	private  String                 proPrice;


    public String getPopTip() {
        return popTip;
    }

    public void setPopTip(String popTip) {
        this.popTip = popTip;
    }

    /**
     * Returns 0 until setIsCheck runs, because int fields start at zero, so a new instance reads
     * as unchecked under the 0/1 meaning noted on the field.
     */
    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Returns null if setSubPro was never called; otherwise it returns the stored list itself, so
     * adding or removing items through it changes this bean.
     */
    public List<InsureProBean> getSubPro() {
        return subPro;
    }

    public void setSubPro(List<InsureProBean> subPro) {
        this.subPro = subPro;
    }

    public List<InsureProBean> getTopPro() {
        return topPro;
    }

    public void setTopPro(List<InsureProBean> topPro) {
        this.topPro = topPro;
    }

    /**
     * Nothing here ties subProIndex to subPro (or topProIndex to topPro); code that indexes one
     * list with the other must keep their sizes matched itself.
     */
    public List<Integer> getSubProIndex() {
        return subProIndex;
    }

    public void setSubProIndex(List<Integer> subProIndex) {
        this.subProIndex = subProIndex;
    }

    public List<Integer> getTopProIndex() {
        return topProIndex;
    }

    public void setTopProIndex(List<Integer> topProIndex) {
        this.topProIndex = topProIndex;
    }

    public List<String> getLocalAmoutArray() {
        return localAmoutArray;
    }

    /**
     * Stores the list reference as given; localAmount and localAmoutArray are separate fields, and
     * neither setter updates the other.
     */
    public void setLocalAmoutArray(List<String> localAmoutArray) {
        this.localAmoutArray = localAmoutArray;
    }

    public String getLocalAmount() {
        return localAmount;
    }

    public void setLocalAmount(String localAmount) {
        this.localAmount = localAmount;
    }

    public String getProOptions() {
        return proOptions;
    }

    /**
     * Setting proOptions leaves proOptionsArray untouched, so callers that change one must rebuild
     * the other or the two will disagree.
     */
    public void setProOptions(String proOptions) {
        this.proOptions = proOptions;
    }

    public List<String> getProOptionsArray() {
        return proOptionsArray;
    }

    public void setProOptionsArray(List<String> proOptionsArray) {
        this.proOptionsArray = proOptionsArray;
    }

    /**
     * Kept as a free string; no check limits it to the values the field note names.
     */
    public String getProDefaultAmout() {
        return proDefaultAmout;
    }

    public void setProDefaultAmout(String proDefaultAmout) {
        this.proDefaultAmout = proDefaultAmout;
    }

    /**
     * An unset id reads as 0, the same as a real id of 0, so 0 alone cannot mark a bean as
     * unassigned.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProAmout() {
        return proAmout;
    }

    /**
     * Like proOptions, the raw proAmout string is not split here; proAmoutArray keeps whatever
     * list was last set, even after this call.
     */
    public void setProAmout(String proAmout) {
        this.proAmout = proAmout;
    }

    public List<String> getProAmoutArray() {
        return proAmoutArray;
    }

    public void setProAmoutArray(List<String> proAmoutArray) {
        this.proAmoutArray = proAmoutArray;
    }

    /**
     * Plain int with default 0; no range is enforced, so any node index a caller stores is
     * returned unchanged.
     */
    public int getProCategary() {
        return proCategary;
    }

    public void setProCategary(int proCategary) {
        this.proCategary = proCategary;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    /**
     * proIsDeductible and proIsInsure are ints that read 0 until set; no allowed values are
     * checked.
     */
    public int getProIsDeductible() {
        return proIsDeductible;
    }

    public void setProIsDeductible(int proIsDeductible) {
        this.proIsDeductible = proIsDeductible;
    }

    public int getProIsInsure() {
        return proIsInsure;
    }

    public void setProIsInsure(int proIsInsure) {
        this.proIsInsure = proIsInsure;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProParentCode() {
        return proParentCode;
    }

    public void setProParentCode(String proParentCode) {
        this.proParentCode = proParentCode;
    }

    /**
     * Price or amount is kept as text; callers that compute with it must parse it and handle null
     * or non-numeric input.
     */
    public String getProPrice() {
        return proPrice;
    }

    public void setProPrice(String proPrice) {
        this.proPrice = proPrice;
    }
}
