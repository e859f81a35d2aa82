/*
 * Declares object identifiers under one arc as interface constants. Some constants are set by
 * static helper methods that also construct other sub-arc identifiers along the way. Interface
 * fields are implicitly public static final and are initialised in textual order when the
 * interface is initialised, so initReserved2, initBranchOid and register run once, in that order.
 */
package oid;

import identifiers.ObjectIdentifier;

/**
 * Object identifiers under the 1.3.6.1.4.1.11591 arc.
 */
public interface OidRegistry
{
  /**
   * This runs first during initialisation. The field holds only the .12.2 identifier that the
   * helper returns.
   */
  ObjectIdentifier reserved2 = initReserved2();

  /**
   * Creates the identifiers of the lower sub-arcs and returns
   * 1.3.6.1.4.1.11591.12.2.
   */
  static ObjectIdentifier initReserved2()
  {
    new ObjectIdentifier("1.3.6.1.4.1.11591.1");
    new ObjectIdentifier("1.3.6.1.4.1.11591.2");
    new ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
    new ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");
    new ObjectIdentifier("1.3.6.1.4.1.11591.3");
    new ObjectIdentifier("1.3.6.1.4.1.11591.12");
    return new ObjectIdentifier("1.3.6.1.4.1.11591.12.2");
  }

  ObjectIdentifier branchOid = initBranchOid();
  
  /**
   * The .13 identifier is built but only .13.2 is returned and stored as branchOid.
   */
  static ObjectIdentifier initBranchOid() 
  {
    final ObjectIdentifier reserved = 
        new ObjectIdentifier("1.3.6.1.4.1.11591.13");    
    
    final ObjectIdentifier branchOid = 
        new ObjectIdentifier("1.3.6.1.4.1.11591.13.2");    
    
    return branchOid;
  }

  /**
   * Each constant from here to macOid lies directly under branchOid's arc: .1 to .4, then .21 to
   * .24, then .41 to .44.
   */
  ObjectIdentifier clientKeyOid = 
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");
  
  ObjectIdentifier serverKeyOid = 
    new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");
  
  ObjectIdentifier certOid = 
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");
  
  ObjectIdentifier paramOid = 
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");
  
  ObjectIdentifier nameOid = 
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");
  
  ObjectIdentifier policyOid =
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");
  
  ObjectIdentifier extOid =
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");
  
  ObjectIdentifier otherOid =
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");
  
  ObjectIdentifier dataOid = 
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");
    
  ObjectIdentifier signOid =
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");
  
  ObjectIdentifier hashOid = 
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");

  ObjectIdentifier macOid = 
      new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");
    
    
  /**
   * This field exists to run register during interface initialisation. The value it stores is
   * always true.
   */
  boolean registered = register();
  
  /**
   * Creates the identifiers of the arcs 14 and 15; always returns true.
   */
  static boolean register()
  {
    final ObjectIdentifier errOid1 = new ObjectIdentifier("1.3.6.1.4.1.11591.14");
    final ObjectIdentifier errOid2 = new ObjectIdentifier("1.3.6.1.4.1.11591.14.1");
    
    final ObjectIdentifier rspOid1 = new ObjectIdentifier("1.3.6.1.4.1.11591.15");
    rspOid1.branch("1");

    return true;
  }

}
