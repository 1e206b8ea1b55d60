/*
 * Serializable record of one process or app: label, package name, memory, cpu, selection and
 * system flags, cache and data sizes, and a hidden flag. Most fields are read and written through
 * plain getters and setters. cpu and hidden have only the constructor's defaults here, and
 * cacheSize and dataSize are changed directly as public fields.
 */
package com.cynerix.esdi.turbo.clean.adfg.bean;

import java.io.Serializable;

public class ProcessInfo implements Serializable
{
	  int type;

      String label="";
      String packageName ="";

      long memory =0;
      float cpu =0;

      boolean selected =false;
      boolean system;

      public long cacheSize = 0L;
      public long dataSize = 0L;
      boolean hidden;

      public ProcessInfo()
      {
          // type is -1 until setType is called; the other assignments repeat the field
          // initialisers.
          type = -1;
          label = "";
          packageName = "";
          memory = 0L;
          cpu = 0.0F;
          selected = false;
          system = false;
          cacheSize = 0L;
          dataSize = 0L;
          hidden = false;
      }
      public boolean isSelected()
      {
          return this.selected;
      }
      public boolean isSystem()
      {
          return this.system;
      }
      public float getCpu()
      {
          return this.cpu;
      }
      public long getMemory()
      {
          return this.memory;
      }

        public String getLabel()
      {
          return this.label;
      }
      public String getPackageName()
      {
          return this.packageName;
      }
      public int getType()
      {
          return this.type;
      }
      public void setSelected(boolean paramBoolean)
      {
          this.selected = paramBoolean;
      }
      public void setSystem(boolean paramBoolean)
    	{
    	    this.system = paramBoolean;
    	}
      public void setMemory(long paramLong)
      {
          this.memory = paramLong;
      }
      public void setLabel(String paramString)
      {
          this.label = paramString;
      }
      public void setPackageName(String paramString)
      {
          this.packageName = paramString;
      }
      public void setType(final int tp)
      {
          this.type = tp;
      }

		/**
		 * Only package name and cpu are printed, e.g. "packagename:x" then a newline and
		 * "Cpu:0.0".
		 */
		public String toString(){
			String s="packagename:"+packageName+"\nCpu:"+cpu;
			return s;
		}
}
