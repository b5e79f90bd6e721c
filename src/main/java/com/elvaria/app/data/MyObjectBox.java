package com.elvaria.app.data;

import app.memo.ToastUtils;
import g.i.b.a;

import h.a.c_2;
import h.a.d_2;

import java.nio.Buffer;

public class MyObjectBox {

    /**
     * Builds the serialized model that builder() passes on. Each id and uid pair set here must
     * match the values assigned in buildEntityMemo and buildEntityStoreFile.
     */
    public static byte[] getModel() {
        d_2 modelBuilder = new d_2();
        // The pair 2 and 7872910494374083715 repeats the StoreFile entity's id and uid, the
        // highest entity id built below.
        modelBuilder.c = 2;
        modelBuilder.d = 7872910494374083715L;
        modelBuilder.e = 1;
        // The pair 1 and 3034111179045848102 repeats the index pair set on Memo's slug property.
        modelBuilder.f = 3034111179045848102L;
        modelBuilder.g_4 = 6;
        modelBuilder.h = 282877476782974875L;
        // Entities are added in id order: Memo (1), then StoreFile (2).
        buildEntityMemo(modelBuilder);
        buildEntityStoreFile(modelBuilder);
        // Offsets are created before the model table is started
        int nameOffset = modelBuilder.a.a("default");
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        int i = (int) 2;
        modelBuilder.a.e(9);
        modelBuilder.a.b(1, nameOffset, 0);
        modelBuilder.a.a(0, i, 0);
        modelBuilder.a.a(2, 1L, 0L);
        modelBuilder.a.b(3, entitiesOffset, 0);
        // These fields are assigned at the top of this method, so each null check passes here.
        Integer num = modelBuilder.c;
        if (num != null) {
            modelBuilder.a.c(4, ToastUtils.createIdUid(modelBuilder.a, num.intValue(), modelBuilder.d.longValue()), 0);
        }
        Integer num2 = modelBuilder.e;
        if (num2 != null) {
            modelBuilder.a.c(5, ToastUtils.createIdUid(modelBuilder.a, num2.intValue(), modelBuilder.f.longValue()), 0);
        }
        Integer num3 = modelBuilder.g_4;
        if (num3 != null) {
            modelBuilder.a.c(7, ToastUtils.createIdUid(modelBuilder.a, num3.intValue(), modelBuilder.h.longValue()), 0);
        }
        int a3 = modelBuilder.a.a();
        a bufferBuilder = modelBuilder.a;
        bufferBuilder.a(bufferBuilder.c, 4);
        bufferBuilder.b(a3);
        ((Buffer) bufferBuilder.a_4).position(bufferBuilder.b_3);
        bufferBuilder.g_4 = true;
        return modelBuilder.a.e();
    }

    public static void buildEntityMemo(d_2 modelBuilder) {
        d_2.a entity = modelBuilder.new a("Memo");
        entity.b();
        entity.d = 1;
        entity.e = 6740852384167152460L;
        entity.b();
        // 17 and its uid repeat the pinned property's pair, the highest property id in Memo. A new
        // property would take id 18, and these two values must move with it.
        entity.g_4 = 17;
        entity.h = 1953700913784891121L;
        entity.f = 1;

        // Property ids do not follow declaration order (deleted_at is 15, _content is 7). Match a
        // property by name, not by its position.
        d_2.b idProp = entity.a("id", 6);
        idProp.a(1, 5559449645654796851L);
        idProp.a();
        idProp.f = 1;

        entity.a("source", 9).a(2, 427158734432060308L);
        entity.a("parent_memo_slug", 9).a(3, 7781863111539239622L);
        d_2.b fileIdsProp = entity.a("file_ids", 5);
        fileIdsProp.a(4, 3358194427065279162L);
        fileIdsProp.a();
        fileIdsProp.f = 4;
        entity.a("content", 9).a(5, 4251077522508575793L);
        entity.a("created_at", 9).a(6, 643237265054833574L);
        entity.a("deleted_at", 9).a(15, 8613421361692355933L);
        entity.a("_content", 9).a(7, 6197835869745440694L);
        d_2.b isExpandProp = entity.a("isExpand", 1);
        isExpandProp.a(16, 5031348566068110517L);
        isExpandProp.a();
        isExpandProp.f = 4;

        d_2.b slugProp = entity.a("slug", 9);
        slugProp.a(8, 4739297465234411991L);
        slugProp.a();
        slugProp.f = 2080;
        slugProp.a();
        slugProp.i = 1;
        // Same pair as the one set on the model in getModel.
        slugProp.j = 3034111179045848102L;
        entity.a("_linked_memos", 9).a(11, 2788960044064724391L);
        entity.a("_backlinked_memos", 9).a(12, 4065901224964769909L);
        entity.a("_files", 9).a(13, 6483825789403302164L);

        d_2.b backlinkedCountProp = entity.a("backlinked_count", 5);
        backlinkedCountProp.a(9, 6731085573707662173L);
        backlinkedCountProp.a();
        backlinkedCountProp.f = 4;
        d_2.b isContainOlProp = entity.a("isContainOl", 1);
        isContainOlProp.a(10, 1739561506041479095L);
        isContainOlProp.a();
        isContainOlProp.f = 2;
        d_2.b insertTimeProp2 = entity.a("insertTime", 6);
        insertTimeProp2.a(14, 536269370400757374L);
        insertTimeProp2.a();
        insertTimeProp2.f = 4;
        d_2.b pinnedProp = entity.a("pinned", 1);
        pinnedProp.a(17, 1953700913784891121L);
        pinnedProp.a();
        pinnedProp.f = 4;
        entity.c();
    }

    public static void buildEntityStoreFile(d_2 modelBuilder) {
        d_2.a entity = modelBuilder.new a("StoreFile");
        entity.b();
        entity.d = 2;
        entity.e = 7872910494374083715L;
        entity.b();
        // 13 and its uid repeat isFail's pair, the highest property id in StoreFile, even though
        // isFail is not declared last.
        entity.g_4 = 13;
        entity.h = 6754289980297433229L;
        entity.f = 1;

        d_2.b idProp = entity.a("id", 6);
        idProp.a(1, 3514486433194714327L);
        idProp.a();
        idProp.f = 1;
        d_2.b creatorIdProp = entity.a("creator_id", 6);
        creatorIdProp.a(2, 4844294571081931974L);
        creatorIdProp.a();
        creatorIdProp.f = 4;
        entity.a("name", 9).a(3, 6513168468446675354L);
        entity.a("path", 9).a(4, 5444726759590205036L);
        d_2.b sizeProp = entity.a("size", 6);
        sizeProp.a(5, 6943442635492699372L);
        sizeProp.a();
        sizeProp.f = 4;
        entity.a("url", 9).a(6, 5028834121932732466L);
        entity.a("md5", 9).a(7, 7346771199056096717L);
        d_2.b isUploadFinishProp = entity.a("isUploadFinish", 1);
        isUploadFinishProp.a(8, 9197351237213897609L);
        isUploadFinishProp.a();
        isUploadFinishProp.f = 4;
        d_2.b isFailProp = entity.a("isFail", 1);
        isFailProp.a(13, 6754289980297433229L);
        isFailProp.a();
        isFailProp.f = 4;
        entity.a("localUrl", 9).a(9, 682166676331499654L);
        d_2.b progressProp = entity.a("progress", 7);
        progressProp.a(10, 2151873605524322610L);
        progressProp.a();
        progressProp.f = 4;
        entity.a("thumbnail_url", 9).a(11, 2768136130728080245L);
        d_2.b isEditModeProp = entity.a("isEditMode", 1);
        isEditModeProp.a(12, 1743389060971129806L);
        isEditModeProp.a();
        isEditModeProp.f = 4;
        entity.c();
    }
     /**
      * Each entity built in getModel needs its matching entity info registered here.
      */
     public static c_2 builder() {
        c_2 builder = new c_2(getModel());
        builder.l.add(Memo_.__INSTANCE);
        builder.l.add(StoreFile_.__INSTANCE);
         return builder;
    }
}
