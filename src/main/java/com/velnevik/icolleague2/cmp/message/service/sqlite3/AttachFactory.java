/*
 * Converts attachments between their forms. Protocol attachments and local send requests become
 * AttachEntity objects, entities become ContentValues for attachtbl inserts, and cursor rows
 * become AttachUiVo objects. One lazily created instance serves all callers and keeps no per-call
 * state, so results depend only on the arguments, the clock and FilePathUtil. Private switches
 * translate integer codes, stored mime types and download statuses, into enums, and each falls
 * back to a default for unknown values.
 */
package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.message.model.DownloadStatus;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.service.entity.AttachEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.DownloadEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.MimeEntityType;
import com.velnevik.icolleague2.cmp.message.service.vo.AttachContentVo;
import com.velnevik.icolleague2.cmp.message.service.vo.AttachUiVo;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.FilePathUtil;

import java.io.File;

/**
 * 附件类，根据附件PB信息生成附件entity的实体
 */
public class AttachFactory {

	private static AttachFactory instance = null;

	private AttachFactory() {

	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized AttachFactory getInstance() {
		if (instance == null) {
			instance = new AttachFactory();
		}
		return instance;
	}

	/**
	 * 绑定附件信息（插入db时使用）
	 */
	public ContentValues buildContentValues(AttachEntity attachEntity) {
		ContentValues values = new ContentValues();
		String attachId = attachEntity.getAttachId();
		String fileName = attachEntity.getFileName();
		String filePath = attachEntity.getFilePath();
		// The entity's mime type must be set, since its value is read here unconditionally.
		int mimeType = attachEntity.getMimeType().getValue();
		String voiceTime = attachEntity.getVoiceTime();
		long fileSize = attachEntity.getFileSize();
		String md5 = attachEntity.getMd5();

		// Null or empty strings are left out of the values, so those columns get the table's own
		// value on insert; mime_type, file_size and add_time are always written.
		if (!TextUtils.isEmpty(attachId)) {
			values.put("attach_id", attachId);
		}
		if (!TextUtils.isEmpty(fileName)) {
			values.put("file_name", fileName);
		}
		if (!TextUtils.isEmpty(filePath)) {
			values.put("file_path", filePath);
		}

		values.put("mime_type", mimeType);
		if (!TextUtils.isEmpty(voiceTime)) {
			values.put("voice_time", voiceTime);
		}
		if (!TextUtils.isEmpty(md5)) {
			values.put("md5", md5);
		}
		values.put("file_size", fileSize);
		values.put("add_time", attachEntity.getAddTime());

		return values;
	}

	/**
	 * 生成附件ui vo实体
	 */
	public AttachUiVo bulidAttachUiVo(Cursor cursor) {
		AttachUiVo attachUiVo = new AttachUiVo();
		// Columns are read by position in this order: attach_id, file_name, file_path, mime_type,
		// md5, voice_time, file_size, a download-status code, add_time. md5 sits before voice_time
		// here, while buildContentValues writes both by name.
		attachUiVo.setAttachId(cursor.getString(0));
		attachUiVo.setFileName(cursor.getString(1));
		attachUiVo.setFilePath(cursor.getString(2));
		// The stored integer goes through getMimeType, so 2 becomes IMAGE and an unknown value
		// becomes TEXT.
		attachUiVo.setMimeType(getMimeType(cursor.getInt(3)));
		attachUiVo.setMd5(cursor.getString(4));
		attachUiVo.setVoiceTime(cursor.getString(5));
		attachUiVo.setFileSize(cursor.getLong(6));
		// For example, -1 or any unknown code becomes DEFAULT, and 1 becomes DOWNLOAD_SUCCESS.
		attachUiVo.setDownloadStatus(getDownloadEntityStatus(cursor.getInt(7)));
		attachUiVo.setAddTime(cursor.getLong(8));
		return attachUiVo;
	}

	/**
	 * 生成一个未上传成功的文档附件
	 */
	public AttachEntity buildFileAttachEntity(String attachId, String fileName, String filePath, String md5) {
		// The builders below share one pattern. Each sets the given values, fixes the mime type
		// and stamps the add time with the current clock. None of them sets a file size.
		AttachEntity attachEntity = new AttachEntity();
		attachEntity.setAttachId(attachId);
		attachEntity.setFileName(fileName);
		attachEntity.setFilePath(filePath);
		attachEntity.setMd5(md5);
		attachEntity.setMimeType(MimeEntityType.APPLICATION);
		attachEntity.setAddTime(System.currentTimeMillis());
		return attachEntity;
	}

	/**
	 * 发送图文混排时新建图片附件
	 */
	public AttachEntity buildImageAttachEntity(String attachId, String fileName, String filePath, String md5) {
		AttachEntity attachEntity = new AttachEntity();
		attachEntity.setAttachId(attachId);
		attachEntity.setFileName(fileName);
		attachEntity.setFilePath(filePath);
		attachEntity.setMd5(md5);
		attachEntity.setMimeType(MimeEntityType.IMAGE);
		attachEntity.setAddTime(System.currentTimeMillis());
		return attachEntity;
	}

	/**
	 * 发送图文混排时新建视频附件
	 */
	public AttachEntity buildVideoAttachEntity(String attachId, String fileName, String filePath, String md5) {
		AttachEntity attachEntity = new AttachEntity();
		attachEntity.setAttachId(attachId);
		attachEntity.setFileName(fileName);
		attachEntity.setFilePath(filePath);
		attachEntity.setMd5(md5);
		attachEntity.setMimeType(MimeEntityType.VIDEO);
		attachEntity.setAddTime(System.currentTimeMillis());
		return attachEntity;
	}

	/**
	 * 发送扩展消息时新建扩展文本附件
	 */
	public AttachEntity buildExpandAttachEntity(String attachId) {
		// Only the id, mime type and add time are set here; name, path, md5 and voice time are
		// not.
		AttachEntity attachEntity = new AttachEntity();
		attachEntity.setAttachId(attachId);
		attachEntity.setMimeType(MimeEntityType.EXPANDTEXT);
		attachEntity.setAddTime(System.currentTimeMillis());
		return attachEntity;
	}

	/**
	 * 发送语音时新建语音附件
	 */
	public AttachEntity buildAttachEntity(String attachId, String fileName, String filePath, String md5, String voiceTime) {
		AttachEntity attachEntity = new AttachEntity();
		attachEntity.setAttachId(attachId);
		attachEntity.setFileName(fileName);
		attachEntity.setFilePath(filePath);
		attachEntity.setMd5(md5);
		attachEntity.setMimeType(MimeEntityType.AUDIO);
		// Only this builder records voiceTime, the value that buildContentValues stores in
		// voice_time.
		attachEntity.setVoiceTime(voiceTime);
		attachEntity.setAddTime(System.currentTimeMillis());
		return attachEntity;
	}

	/**
	 * 根据附件生成attachentity实体
	 */
	public AttachEntity bulidAttachEntity(IcolleagueProtocol.Attachment attachmemt) {
		AttachEntity attachEntity = new AttachEntity();

		// 附件id
		String attachId = attachmemt.getAttachId();
		attachEntity.setAttachId(attachId);

		// 参数内容
		String content = attachmemt.getContent();

		// 实体内容
		AttachContentVo attachContentVo = new Gson().fromJson(content, AttachContentVo.class);
		// The attachment content is a JSON string parsed by Gson into AttachContentVo; md5, file
		// name and size come from it rather than from the protocol message itself.
		String md5 = attachContentVo.getMd5();
		attachEntity.setMd5(md5);
		String voiceFileName = attachContentVo.getFileName();
		attachEntity.setFileName(voiceFileName);
		// The local path is set for every attachment type and always points into the audio
		// directory, built from the base name of the received file name. For example,
		// docs/report.pdf gives the audio directory plus report.pdf.
		attachEntity.setFilePath(FilePathUtil.getInstance().getAudioPath() + baseFileName(voiceFileName));
		attachEntity.setFileSize(attachContentVo.getFileSize());
		attachEntity.setAddTime(System.currentTimeMillis());

		// attach type
		IcolleagueProtocol.AttachmmentType attachType = attachmemt.getAttachmentType();
		// Switches on the protocol's numeric type: 2 audio, 3 image, 5 file, 102 rich text,
		// anything else file. These numbers differ from the stored mime_type codes read by
		// getMimeType, where 2 means image.
		switch (attachType.getNumber()) {
		case 2:
			// 语音
			File file = new File(FilePathUtil.getInstance().getAudioPath());
			// The audio directory is created only for voice attachments, and the voice duration is
			// copied only in this case.
			if (!file.exists()) {
				file.mkdirs();
			}
			// 语音附件记录语音时长
			attachEntity.setVoiceTime(attachContentVo.getTime());
			attachEntity.setMimeType(MimeEntityType.AUDIO);
			break;
		case 3:
			// 图片
			attachEntity.setMimeType(MimeEntityType.IMAGE);
			break;
		case 5:
			// 文件
			attachEntity.setMimeType(MimeEntityType.APPLICATION);
			break;
		case 102:
			// 富文本
			attachEntity.setMimeType(MimeEntityType.EXPANDTEXT);
			break;
		default:
			attachEntity.setMimeType(MimeEntityType.APPLICATION);
			break;
		}
		return attachEntity;
	}

	/**
	 * Keeps only the last path segment, so a/../b.amr gives b.amr. A name of . or .. becomes
	 * empty, which leaves the path as just the directory.
	 */
	private static String baseFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		String name = new File(fileName).getName();
		if (".".equals(name) || "..".equals(name)) {
			return "";
		}
		return name;
	}

	/**
	 * Maps a stored mime_type code to MimeEntityType: 0 text, 1 audio, 2 image, 3 video, 4 file,
	 * 102 expanded text; any other code falls back to TEXT.
	 */
	private MimeEntityType getEntityMimeType(int mimeType) {
		MimeEntityType mimeEntityType = MimeEntityType.TEXT;
		switch (mimeType) {
		case 0:
			// 文本
			mimeEntityType = MimeEntityType.TEXT;
			break;
		case 102:
			// 扩展文本
			mimeEntityType = MimeEntityType.EXPANDTEXT;
			break;
		case 2:
			// 图片
			mimeEntityType = MimeEntityType.IMAGE;
			break;
		case 3:
			// 视频
			mimeEntityType = MimeEntityType.VIDEO;
			break;
		case 1:
			// 声音
			mimeEntityType = MimeEntityType.AUDIO;
			break;
		case 4:
			// 文件
			mimeEntityType = MimeEntityType.APPLICATION;
			break;
		default:
			// 文本
			break;
		}
		return mimeEntityType;
	}

	/**
	 * Uses the same code table as getEntityMimeType but yields the MimeType enum used by
	 * AttachUiVo; for example 4 gives APPLICATION and 7 gives TEXT.
	 */
	private MimeType getMimeType(int mimeTypeValue) {
		MimeType mimeType = MimeType.TEXT;
		switch (mimeTypeValue) {
		case 0:
			// 文本
			mimeType = MimeType.TEXT;
			break;
		case 102:
			// 扩展文本
			mimeType = MimeType.EXPANDTEXT;
			break;
		case 2:
			// 图片
			mimeType = MimeType.IMAGE;
			break;
		case 3:
			// 视频
			mimeType = MimeType.VIDEO;
			break;
		case 1:
			// 声音
			mimeType = MimeType.AUDIO;
			break;
		case 4:
			// 文件
			mimeType = MimeType.APPLICATION;
			break;
		default:
			// 文本
			break;
		}
		return mimeType;
	}

	public MimeEntityType getMimeEntityType(IcolleagueProtocol.AttachmmentType attachType) {

		// Checks the types in order and returns the first match. RICHTEXT maps to EXPANDTEXT, and
		// any type not listed maps to TEXT, while bulidAttachEntity turns unknown types into
		// APPLICATION.
		return attachType.equals(IcolleagueProtocol.AttachmmentType.APPLICATION) ? MimeEntityType.APPLICATION : attachType.equals(IcolleagueProtocol.AttachmmentType.AUDIO) ? MimeEntityType.AUDIO : attachType
				.equals(IcolleagueProtocol.AttachmmentType.IMAGE) ? MimeEntityType.IMAGE : attachType.equals(IcolleagueProtocol.AttachmmentType.TEXT) ? MimeEntityType.TEXT : attachType
				.equals(IcolleagueProtocol.AttachmmentType.VIDEO) ? MimeEntityType.VIDEO : attachType.equals(IcolleagueProtocol.AttachmmentType.RICHTEXT) ? MimeEntityType.EXPANDTEXT : MimeEntityType.TEXT;
	}

	/**
	 * Download codes are -1 initial, 0 failed, 1 succeeded and 2 downloading; anything else, such
	 * as 5, is treated as initial, DEFAULT.
	 */
	private DownloadEntityStatus getDownloadEntityStatus(int downloadStaus) {
		DownloadEntityStatus downloadEntityType = DownloadEntityStatus.DEFAULT;
		switch (downloadStaus) {
		case -1:
			// 初始状态
			downloadEntityType = DownloadEntityStatus.DEFAULT;
			break;
		case 2:
			// 下载中
			downloadEntityType = DownloadEntityStatus.DOWNLOADING;
			break;
		case 0:
			// 下载失败
			downloadEntityType = DownloadEntityStatus.DOWNLOAD_FAIL;
			break;
		case 1:
			// 下载成功
			downloadEntityType = DownloadEntityStatus.DOWNLOAD_SUCCESS;
			break;
		default:
			// 初始状态
			break;
		}
		return downloadEntityType;
	}

	/**
	 * Public counterpart of getDownloadEntityStatus with the same code table, returning the
	 * DownloadStatus enum instead.
	 */
	public DownloadStatus getDownloadStatus(int downloadStaus) {
		DownloadStatus downloadStatus = DownloadStatus.DEFAULT;
		switch (downloadStaus) {
		case -1:
			// 初始状态
			downloadStatus = DownloadStatus.DEFAULT;
			break;
		case 2:
			// 下载中
			downloadStatus = DownloadStatus.DOWNLOADING;
			break;
		case 0:
			// 下载失败
			downloadStatus = DownloadStatus.DOWNLOAD_FAIL;
			break;
		case 1:
			// 下载成功
			downloadStatus = DownloadStatus.DOWNLOAD_SUCCESS;
			break;
		default:
			// 初始状态
			break;
		}
		return downloadStatus;
	}

}
