/*
 * Decides whether methods of an interface must carry MethodConfig. An interface with
 * ClassAnnotation requires it and adds its named target class to a static set shared by all
 * instances. A class already in that set is exempt, and any other requires it, so exemption
 * depends on the annotated interface having been inspected first.
 */
package com.vivo.v5.common.proxy;

import com.vivo.v5.common.annotation.ClassAnnotation;

import java.util.HashSet;

/***
 * Interfaces Information Mirror
 */
final class MirrorInfo {

    private static HashSet<Class> mirrorSourceClasses = new HashSet<>();//NOSONAR

    private boolean resolved;

    boolean requiresAnnotation;

    /***
     * please notice. this is not an thread-safe class.
     */
    MirrorInfo(Class targetClass) {
        ClassAnnotation mirrorSource = (ClassAnnotation) targetClass.getAnnotation(ClassAnnotation.class);
        if(mirrorSource!=null){
            // it's an mirrorSource configuration
            if(mirrorSource.targetClass()==null){
                throw  new RuntimeException("@MirrorSource value can't null!");
            }
            mirrorSourceClasses.add(mirrorSource.targetClass());
            requiresAnnotation = true;
            resolved = false;
        }else{
           // normal check
           if(mirrorSourceClasses.contains(targetClass)){
               requiresAnnotation = false;
               resolved = true;
           }else{
               resolved = true;
               requiresAnnotation = true;
           }
        }
    }
}
