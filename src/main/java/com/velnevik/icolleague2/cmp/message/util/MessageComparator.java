/*
 * Orders messages by descending sendTime, so newer ones come first; equal times tie, a null first
 * argument sorts before the other, and a non-null first argument sorts after a null second.
 */
package com.velnevik.icolleague2.cmp.message.util;

import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;

import java.util.Comparator;

public class MessageComparator implements Comparator<MessageUiVo> {

	@Override
	public int compare(MessageUiVo arg0, MessageUiVo arg1) {
		int ruturnValue =0;
		if(arg0 != null){
			if(arg1 == null){
				ruturnValue = 1;
			}else if(arg0 == arg1){
				ruturnValue = 0;
			}else if((arg0.getSendTime()<arg1.getSendTime())){
				ruturnValue = 1;
			}else if(arg1.getSendTime() == arg0.getSendTime()){
				ruturnValue = 0;
			}else{
				ruturnValue = -1;
			}
		}else{
			ruturnValue=-1;
		}
		return ruturnValue;
	}
	
	
}
