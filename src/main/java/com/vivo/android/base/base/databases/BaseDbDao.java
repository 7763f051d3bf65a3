/*
 * Base for greenDAO-backed data access objects. The constructor resolves a table name from the
 * VDatabase annotation and then lets the subclass set up its DAO. The shared insert, delete,
 * update and clear methods each fetch the DAO through getDao and do nothing when it or the input
 * is null or empty.
 */
package com.vivo.android.base.base.databases;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class BaseDbDao<T, E>{
	protected T tDao ;
    protected String tableName;

    /**
     * initDao runs inside this superclass constructor, so subclass field initializers have not run
     * yet when it is called.
     */
    public BaseDbDao() {
        this.tableName = resolveTableName();
        initDao();
    }

    /**
     * 处理Android中提供的分库功能，结合java的反射以及注解
     */
    private String resolveTableName() {
        // 获取指定类上的注解
        VDatabase clazz = this.getClass().getAnnotation(VDatabase.class);
        // Without the annotation the runtime subclass's simple name is used; an annotation left at
        // its default yields an empty name.
        if (clazz == null) {
            return this.getClass().getSimpleName();
        }
        return clazz.dbName();
    }

    protected abstract void initDao();
    protected abstract AbstractDao<E, Long> getDao();

    // 插入一条记录
    public long insert(E entity) {
        if (entity == null) {
        	return -1;
        }

        // Returns greenDAO's row ID, or -1 when the entity or the DAO is missing.
        AbstractDao<E, Long> dao = getDao();
        if (dao != null) {
            return dao.insert(entity);
        }
        return -1;
    }

    // 插入multi条数据
    public void insertAll(List<E> list) {
        if (null == list) {
        	return;
        }

        if (list.size() < 1) {
        	return;
        }

        AbstractDao<E, Long> dao = getDao();
        if (null == dao) {
        	return;
        }
        dao.insertInTx(list);
    }

    public void upsertAll(List<E> list) {
        if (null == list) {
        	return;
        }

        if (list.size() < 1) {
        	return;
        }

        AbstractDao<E, Long> dao = getDao();
        if (null == dao) {
        	return;
        }
        dao.deleteInTx(list);
    }

    //删除所有
    public void clear() {
        AbstractDao<E, Long> tDao = getDao();
        if (null == tDao) {
        	return;
        }
        tDao.deleteAll();
    }

    public void delete(E entity) {
        if (null == entity) {
        	return;
        }
        AbstractDao<E, Long> tDao = getDao();
        if (tDao == null) {
            return;
        }
        tDao.delete(entity);
    }

    public void updateAll(List<E> list) {
        if (null == list) {
        	return;
        }

        if (list.size() < 1) {
        	return;
        }
        AbstractDao<E, Long> tDao = getDao();
        if (null == tDao) {
        	return;
        }
        tDao.updateInTx(list);
    }
}
