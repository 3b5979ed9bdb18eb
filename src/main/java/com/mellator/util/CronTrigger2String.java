package com.mellator.util;

import java.util.Date;

/**
 * 根据起始时间和频率生成Quartz表达式
 */
public class CronTrigger2String {
	private TDateRange dateRange = new TDateRange();
	private TFrequency frequency = new TFrequency();
	
public class TDateRange{
	private int startType=2;
	private Date startDate =new Date();
	private int endType=0;
	private Date endDate= new Date();
	private int occurrences;
	/**
	 * @return the startType
	 */
	public int getStartType() {
		return startType;
	}
	/**
	 * @param startType the startType to set
	 */
	public void setStartType(int startType) {
		this.startType = startType;
	}
	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return the endType
	 */
	public int getEndType() {
		return endType;
	}
	/**
	 * @param endType the endType to set
	 */
	public void setEndType(int endType) {
		this.endType = endType;
	}
	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return the occurrences
	 */
	public int getOccurrences() {
		return occurrences;
	}
	/**
	 * @param occurrences the occurrences to set
	 */
	public void setOccurrences(int occurrences) {
		this.occurrences = occurrences;
	}	
}

public class TFrequency{
	private int type=0;
	private int every=0;
	private String detail="";
	private String num1="";
	private String num2="";
	
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @return the every
	 */
	public int getEvery() {
		return every;
	}
	/**
	 * @param every the every to set
	 */
	public void setEvery(int every) {
		this.every = every;
	}
	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}
	/**
	 * @param detail the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
	/**
	 * @return the num1
	 */
	public String getNum1() {
		return num1;
	}
	/**
	 * @param num1 the num1 to set
	 */
	public void setNum1(String num1) {
		this.num1 = num1;
	}
	/**
	 * @return the num2
	 */
	public String getNum2() {
		return num2;
	}
	/**
	 * @param num2 the num2 to set
	 */
	public void setNum2(String num2) {
		this.num2 = num2;
	}
	
	
}

	public String formatQuartzString(){
		// Built alongside the expression but never returned.
		String tiggernote = "";
		//秒 分 时 日 月 ？ 年（可选)
		String quartzStr = "0 "+this.dateRange.getStartDate().getMinutes()+" "+this.dateRange.getStartDate().getHours()+" ";
		switch (frequency.getType()) {
			case 0://指定时间
				// getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900;
				// e.g. 5 March 2024 at 9:30 gives "0 30 9 5 3 ? 2024".
				quartzStr +=this.dateRange.getStartDate().getDate()+" "+(this.dateRange.getStartDate().getMonth()+1)+
				" ? "+(this.dateRange.getStartDate().getYear()+1900);
				tiggernote += "起始时间:"+quartzStr;
				break;
			case 1://每几天
				quartzStr += "*/"+getFrequency().getEvery()+" * ? ";
				tiggernote += "每"+getFrequency().getEvery()+"提醒";
				break;
			case 2://工作日
				quartzStr += "? * MON-FRI";
				tiggernote += "每个工作日1,2,3,4,5提醒";
				break;
			case 3://每星期
				// Detail is the day of week, as "? * 2"; cron has no step over weeks, so it fires every week.
				quartzStr += "? * "+getFrequency().getDetail();
				tiggernote += "每"+getFrequency().getEvery()+"星期"+getFrequency().getDetail()+"日";
				break;
			case 4://每月
				quartzStr += getFrequency().getDetail()+" */"+getFrequency().getEvery()+" ?";
				tiggernote += "每"+getFrequency().getEvery()+"月"+getFrequency().getDetail()+"日";
				break;
			case 5://每几个月的第几个星期几
				// num2 is the day of week; num1 above zero selects the nth occurrence with "#",
				// otherwise "L" means the last one.
				quartzStr += "? */"+getFrequency().getEvery()+" "+getFrequency().getNum2();
				// num1 must be a numeric string; the default empty string throws
				// NumberFormatException.
				if(Integer.valueOf(getFrequency().getNum1())>0){
					quartzStr +="#"+getFrequency().getNum1();
					tiggernote += "每"+getFrequency().getEvery()+"月第"+getFrequency().getNum1()+"个星期"+getFrequency().getNum2()+"日";
				}else{//每月最后一个星期几
					quartzStr +="L";
					tiggernote += "每"+getFrequency().getEvery()+"月星期"+getFrequency().getNum2();
				}
				break;
			case 6://每年
				// num2 is the day and num1 the month, as "0 m h 25 12 ?".
				quartzStr += getFrequency().getNum2()+" "+getFrequency().getNum1()+" ?";
				tiggernote += "每年"+getFrequency().getNum1()+"月"+getFrequency().getNum2()+"日";
				break;
			case 7://每年
				// Here every is the month itself, not a step, and num1 follows the same "#" or "L"
				// rule as case 5.
				quartzStr += "? "+getFrequency().getEvery()+" "+getFrequency().getNum2();
				if(Integer.valueOf(getFrequency().getNum1())>0){
					quartzStr +="#"+getFrequency().getNum1();
					tiggernote += "每年"+getFrequency().getEvery()+"月的第"+getFrequency().getNum1()+"个星期"+getFrequency().getNum2()+"日";
				}else{
					quartzStr +="L";
					tiggernote += "每年"+getFrequency().getEvery()+"月的"+getFrequency().getNum2()+"日";
				}
				break;
			default:
				break;
		}		
		System.out.println("quartzStr="+quartzStr);
		return quartzStr;
	}

	public TDateRange getDateRange() {
		return dateRange;
	}

	public void setDateRange(TDateRange dateRange) {
		this.dateRange = dateRange;
	}

	public TFrequency getFrequency() {
		return frequency;
	}

	public void setFrequency(TFrequency frequency) {
		this.frequency = frequency;
	}

}
