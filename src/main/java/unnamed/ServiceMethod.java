/*
 * Builds the invoker for one reflected service method. parseAnnotations parses the method into a
 * RequestDescriptor, rejects unusable return types, and passes both to HttpCallMethod.create.
 * invoke then runs the call with the caller's arguments.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public abstract class ServiceMethod<T> {
   public static <T> ServiceMethod<T> parseAnnotations(RestClient retrofit, Method method) {
      RequestDescriptor requestFactory = RequestDescriptor.parse(retrofit, method);
      Type returnType = method.getGenericReturnType();
      if(ReflectionUtils.hasUnresolvableType(returnType)) {
         throw ReflectionUtils.methodError(method, "Method return type must not include a type variable or wildcard: %s", new Object[]{returnType});
      } else if(returnType == Void.TYPE) {
         throw ReflectionUtils.methodError(method, "Service methods cannot return void.", new Object[0]);
      } else {
         return HttpCallMethod.create(retrofit, method, requestFactory);
      }
   }

   @Nullable
   public abstract T invoke(Object[] args) throws Throwable;
}
