/*
 * A downloaded document kept in the cache, in the "documents" table: the content item's document
 * and section ids (or, without ids, the url it was opened by as its key), the file name and url the
 * server gave, the local path, and when it was last downloaded and opened. Finders report and
 * swallow errors, returning null or an empty list.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import java.io.File;
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "documents")
public class Document {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    int documentId;

    @DatabaseField
    int sectionId;

    @DatabaseField
    String key;

    @DatabaseField
    String remoteFilename;

    @DatabaseField
    String url;

    @DatabaseField
    String path;

    /**
     * Milliseconds since the epoch; 0 means never.
     */
    @DatabaseField
    long downloadedTime = 0;
    @DatabaseField
    long accessedTime = 0;

    Document() {
        // ormlite core needs a no-arg constructor
    }

    public Document(String remoteFilename, String url, int documentId, int sectionId, String key) {
        this.remoteFilename = remoteFilename;
        this.url = url;
        this.documentId = documentId;
        this.sectionId = sectionId;
        this.key = key;
    }

    private static RuntimeExceptionDao<Document, Integer> dao(DataBaseHelper helper) {
        return helper.getRuntimeExceptionDao(Document.class);
    }

    public static List<Document> findAll() {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            return dao(helper).queryForAll();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
        return Collections.emptyList();
    }

    /**
     * The stored document with these ids and key (a null key matches rows without one).
     */
    public static Document find(int documentId, int sectionId, String key) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            Where<Document, Integer> where = dao(helper).queryBuilder().where()
                    .eq("documentId", documentId)
                    .and().eq("sectionId", sectionId)
                    .and();
            if (key == null) {
                where.isNull("key");
            } else {
                where.eq("key", key);
            }
            return where.queryForFirst();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
        return null;
    }

    public void save() {
        DataBaseHelper.store(this);
    }

    public void delete() {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            dao(helper).delete(this);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
    }

    /**
     * The folder of this document's section and id, relative to the cache.
     */
    public String getSectionDir() {
        return sectionId + File.separator + documentId;
    }

    /**
     * The local path when one was set, else the section folder and the server's file name.
     */
    public String getFileName() {
        return path != null ? path : getSectionDir() + File.separator + remoteFilename;
    }

    public String getRemoteFilename() {
        return remoteFilename;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFilenameAndUrl(String remoteFilename, String url) {
        this.remoteFilename = remoteFilename;
        this.url = url;
    }

    /**
     * Takes the server's current file name and url; true when either differs from the stored
     * ones, so the file must be downloaded again.
     */
    public boolean updateIfChanged(String remoteFilename, String url) {
        boolean changed = !remoteFilename.equals(this.remoteFilename) || !url.equals(this.url);
        setFilenameAndUrl(remoteFilename, url);
        return changed;
    }

    public void markDownloaded() {
        downloadedTime = System.currentTimeMillis();
    }

    public void markAccessed() {
        accessedTime = System.currentTimeMillis();
    }
}
